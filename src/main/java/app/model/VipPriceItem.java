/*
 * Holds six public strings for one priced option; the constructor stores each argument unchanged,
 * so price and priceNormal stay unparsed text.
 */
package app.model;

public class VipPriceItem {
    public String id;
    public String name;
    public String price;
    public String priceNormal;
    public String intro;
    public String alert;

    public VipPriceItem(String id, String name, String price, String priceNormal, String intro, String alert) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.priceNormal = priceNormal;
        this.intro = intro;
        this.alert = alert;
    }
}
