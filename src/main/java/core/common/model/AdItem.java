/*
 * Pairs an id with a pic string, both stored as given.
 */
package core.common.model;

public class AdItem {
    public String id;
    public String pic;

    public AdItem(String id, String pic) {
        this.id = id;
        this.pic = pic;
    }
}
