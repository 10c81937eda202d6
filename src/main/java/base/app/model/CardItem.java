/*
 * Holds one card offer as strings, keeping price and normalPrice as separate values, each set
 * unchanged by the constructor.
 */
package base.app.model;

public class CardItem {
    public String id;
    public String name;
    public String price;
    public String normalPrice;
    public String intro;
    public String alert;

    public CardItem(String id, String name, String price, String normalPrice, String intro, String alert) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.normalPrice = normalPrice;
        this.intro = intro;
        this.alert = alert;
    }
}
