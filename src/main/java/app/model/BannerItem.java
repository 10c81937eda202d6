/*
 * Holds one banner's id, picture and path as strings, set once by the constructor.
 */
package app.model;

public class BannerItem {
    public String id;
    public String pic;
    public String path;

    public BannerItem(String id, String pic, String path) {
        this.id = id;
        this.pic = pic;
        this.path = path;
    }
}
