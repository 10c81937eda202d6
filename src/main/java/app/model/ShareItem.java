/*
 * Holds five public strings for a shared item; the constructor stores each argument unchanged in
 * its same-named field.
 */
package app.model;

public class ShareItem {
    public String id;
    public String pic;
    public String name;
    public String status;
    public String intro;

    public ShareItem(String id, String pic, String name, String status, String intro) {
        this.id = id;
        this.pic = pic;
        this.name = name;
        this.status = status;
        this.intro = intro;
    }
}
