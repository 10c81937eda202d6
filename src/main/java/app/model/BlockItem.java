/*
 * Pairs a display title with a key string, and the constructor sets both.
 */
package app.model;

public class BlockItem {
    public String title;
    public String key;

    public BlockItem(String title, String key) {
        this.title = title;
        this.key = key;
    }
}
