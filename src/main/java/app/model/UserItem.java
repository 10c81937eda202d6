/*
 * Holds five public strings for a user; the constructor stores each argument unchanged in its
 * same-named field.
 */
package app.model;

public class UserItem {
    public String id;
    public String name;
    public String pic;
    public String intr1;
    public String intr2;

    public UserItem(String id, String name, String pic, String intr1, String intr2) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.intr1 = intr1;
        this.intr2 = intr2;
    }
}
