/*
 * Holds one price row: an int index plus the name, price, normalPrice, score and num strings.
 */
package app.model;

public class PriceItem {
    /**
     * This is the only int field, and all the others are strings.
     */
    public int index;
    public String name;
    public String price;
    public String normalPrice;
    public String score;
    public String num;

    public PriceItem(int index, String name, String price, String normalPrice, String score, String num) {
        this.index = index;
        this.name = name;
        this.price = price;
        this.normalPrice = normalPrice;
        this.score = score;
        this.num = num;
    }
}
