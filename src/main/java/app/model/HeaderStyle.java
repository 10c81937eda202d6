/*
 * Holds a style record keyed by id: header, footer and main colors as strings, plus a header style
 * value.
 */
package app.model;

public class HeaderStyle {
    public String id;
    public String headerColor;
    public String footerColor;
    public String mainColor;
    public String headerStyle;

    public HeaderStyle(String id, String headerColor, String footerColor, String mainColor, String headerStyle) {
        this.id = id;
        this.headerColor = headerColor;
        this.footerColor = footerColor;
        this.mainColor = mainColor;
        this.headerStyle = headerStyle;
    }
}
