/*
 * Holds one product as seven strings; price and originalPrice stay text, so comparing or
 * formatting them needs parsing, and status comes with statusMsg as given.
 */
package core.shop.bean;

public class ProductItem3 {
    public String id;
    public String name;
    public String pic;
    public String price;
    public String originalPrice;
    public String status;
    public String statusMsg;

    public ProductItem3(String id, String name, String pic, String price, String originalPrice, String status, String statusMsg) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.price = price;
        this.originalPrice = originalPrice;
        this.status = status;
        this.statusMsg = statusMsg;
    }
}
