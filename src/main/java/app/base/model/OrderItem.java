/*
 * Holds one order row as plain strings. The constructor sets every field and stores each argument
 * in the field of the same name. Nothing here parses, checks or formats, so the money and time
 * fields keep whatever text the caller passed.
 */
package app.base.model;

public class OrderItem {
    public String sn;
    public String stepName;
    public String step;
    public String user;
    public String addressName;
    public String addressTel;
    public String moneyPay;
    public String productName;
    public String productPic;
    public String productIntro;
    public String type;
    public String typeName;
    public String otime;

    /**
     * Thirteen String arguments in field order, from sn to otime; swapping two still compiles, so
     * callers must keep the order.
     */
    public OrderItem(String sn, String stepName, String step, String user, String addressName, String addressTel, String moneyPay, String productName, String productPic, String productIntro, String type, String typeName, String otime) {
        this.sn = sn;
        this.stepName = stepName;
        this.step = step;
        this.user = user;
        this.addressName = addressName;
        this.addressTel = addressTel;
        this.moneyPay = moneyPay;
        this.productName = productName;
        this.productPic = productPic;
        this.productIntro = productIntro;
        this.type = type;
        this.typeName = typeName;
        this.otime = otime;
    }
}
