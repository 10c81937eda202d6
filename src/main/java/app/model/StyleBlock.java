/*
 * Holds six public strings for one display block; the constructor stores each argument unchanged,
 * null included, in the same-named field.
 */
package app.model;

public class StyleBlock {
    public String id;
    public String icon;
    public String headerText;
    public String footerText;
    public String backImg;
    public String value;

    public StyleBlock(String id, String icon, String headerText, String footerText, String backImg, String value) {
        this.id = id;
        this.icon = icon;
        this.headerText = headerText;
        this.footerText = footerText;
        this.backImg = backImg;
        this.value = value;
    }
}
