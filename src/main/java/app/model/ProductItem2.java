/*
 * Holds a product summary, filled by one of two constructors that set different subsets of the
 * fields.
 */
package app.model;

public class ProductItem2 {
    public String id;
    public String name;
    public String minPrice;
    public String maxPrice;
    public String isGood;
    public String sortName;
    public String stock;
    public String hits;
    public String sales;
    public String pic;
    public String isNew;
    public String userName;
    public String intr1;
    public String intr2;

    /**
     * This full listing form sets the price range, isGood, sortName, stock, hits, sales and isNew.
     * It leaves intr1 and intr2 null.
     */
    public ProductItem2(String id, String name, String minPrice, String maxPrice, String isGood, String sortName, String stock, String hits, String sales, String pic, String isNew, String userName) {
        this.id = id;
        this.name = name;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.isGood = isGood;
        this.sortName = sortName;
        this.stock = stock;
        this.hits = hits;
        this.sales = sales;
        this.pic = pic;
        this.isNew = isNew;
        this.userName = userName;
    }

    /**
     * This short form sets only id, name, pic, the two intro strings and userName. Every price,
     * stock and count field stays null, so readers must handle null values.
     */
    public ProductItem2(String id, String name, String pic, String intr1, String intr2, String userName) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.intr1 = intr1;
        this.intr2 = intr2;
        this.userName = userName;
    }
}
