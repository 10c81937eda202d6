/*
 * Holds a picture's path and url, plus two size pairs, width1 with height1 and width2 with
 * height2, all kept as strings.
 */
package app.model;

public class PicItem2 {
    public String path;
    public String url;
    public String width1;
    public String height1;
    public String width2;
    public String height2;

    public PicItem2(String path, String url, String width1, String height1, String width2, String height2) {
        this.path = path;
        this.url = url;
        this.width1 = width1;
        this.height1 = height1;
        this.width2 = width2;
        this.height2 = height2;
    }
}
