/*
 * Holds one timed offer, filled by one of two constructors that each leave different fields null.
 */
package app.model;

public class SeckillProduct {
    public String id;
    public String pic;
    public String nameProduct;
    public String nameStyle;
    public String price;
    public String priceActive;
    public String timeBegin;
    public String timeEnd;
    public String numBuy;
    public String status;

    /**
     * This listing form sets pic and nameProduct, but leaves status null.
     */
    public SeckillProduct(String id, String pic, String nameProduct, String nameStyle, String price, String priceActive, String timeBegin, String timeEnd, String numBuy) {
        this.id = id;
        this.pic = pic;
        this.nameProduct = nameProduct;
        this.nameStyle = nameStyle;
        this.price = price;
        this.priceActive = priceActive;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
        this.numBuy = numBuy;
    }

    /**
     * This second form sets status, but leaves pic and nameProduct null. Here price comes before
     * status and priceActive after it, unlike the field order, and positional String arguments
     * still compile when misordered.
     */
    public SeckillProduct(String id, String nameStyle, String price, String status, String priceActive, String timeBegin, String timeEnd, String numBuy) {
        this.id = id;
        this.nameStyle = nameStyle;
        this.price = price;
        this.status = status;
        this.priceActive = priceActive;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
        this.numBuy = numBuy;
    }
}
