/*
 * Holds one money-out record as ten strings copied from the constructor's arguments in order.
 * money, moneyFee and status stay as text, so any arithmetic or comparison must parse them first.
 */
package base.app.model;

public class MoneyOutItem {
    public String sn;
    public String sort;
    public String user;
    public String money;
    public String moneyFee;
    public String status;
    public String name;
    public String face;
    public String returnReason;
    public String otime;

    public MoneyOutItem(String sn, String sort, String user, String money, String moneyFee, String status, String name, String face, String returnReason, String otime) {
        this.sn = sn;
        this.sort = sort;
        this.user = user;
        this.money = money;
        this.moneyFee = moneyFee;
        this.status = status;
        this.name = name;
        this.face = face;
        this.returnReason = returnReason;
        this.otime = otime;
    }
}
