/*
 * Holds an id with two amount strings, money and moneyCut, all set once by the constructor.
 */
package app.model;

public class CutProductItem {
    public String id;
    public String money;
    public String moneyCut;

    public CutProductItem(String id, String money, String moneyCut) {
        this.id = id;
        this.money = money;
        this.moneyCut = moneyCut;
    }
}
