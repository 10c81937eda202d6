/*
 * Pairs a url with a name, both stored unchecked.
 */
package core.common.bean;

public class PicItem {
    public String url;
    public String name;

    public PicItem(String url, String name) {
        this.url = url;
        this.name = name;
    }
}
