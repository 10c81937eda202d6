/*
 * Holds five public strings for one item; the constructor stores each argument unchanged in its
 * same-named field.
 */
package app.model;

public class TempItem {
    public String id;
    public String name;
    public String title;
    public String icon;
    public String pic;

    public TempItem(String id, String name, String title, String icon, String pic) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.icon = icon;
        this.pic = pic;
    }
}
