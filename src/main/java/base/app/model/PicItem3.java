/*
 * Pairs a picture with a link under an id, all three kept as strings.
 */
package base.app.model;

public class PicItem3 {
    public String id;
    public String pic;
    public String link;

    public PicItem3(String id, String pic, String link) {
        this.id = id;
        this.pic = pic;
        this.link = link;
    }
}
