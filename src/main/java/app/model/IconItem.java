/*
 * Pairs an icon's id with its name, both strings.
 */
package app.model;

public class IconItem {
    public String id;
    public String name;

    public IconItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
