/*
 * Holds one poster entry. It has four strings and two separate flags, selected and checked, each
 * set once by the constructor.
 */
package app.bean;

public class PosterItem {
    public String id;
    public String name;
    public String num;
    public String pic;
    public boolean selected;
    public boolean checked;

    public PosterItem(String id, String name, String num, String pic, boolean selected, boolean checked) {
        this.id = id;
        this.name = name;
        this.num = num;
        this.pic = pic;
        this.selected = selected;
        this.checked = checked;
    }
}
