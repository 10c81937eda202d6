/*
 * Holds one product line as strings: id, count, spec, name, price and picture. Count and price
 * must be parsed before any arithmetic.
 */
package app.model;

public class Product {
    public String id;
    public String count;
    public String spec;
    public String name;
    public String price;
    public String pic;

    public Product(String id, String count, String spec, String name, String price, String pic) {
        this.id = id;
        this.count = count;
        this.spec = spec;
        this.name = name;
        this.price = price;
        this.pic = pic;
    }
}
