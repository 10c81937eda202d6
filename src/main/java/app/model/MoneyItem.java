/*
 * Holds one amount option: id, money and send, each a string set at construction.
 */
package app.model;

public class MoneyItem {
    public String id;
    public String money;
    public String send;

    public MoneyItem(String id, String money, String send) {
        this.id = id;
        this.money = money;
        this.send = send;
    }
}
