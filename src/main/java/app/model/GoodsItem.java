/*
 * Wraps a single name string for one goods entry.
 */
package app.model;

public class GoodsItem {
    public String name;

    public GoodsItem(String name) {
        this.name = name;
    }
}
