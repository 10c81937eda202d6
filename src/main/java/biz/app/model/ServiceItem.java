/*
 * Holds one row of the service list: id, name, good, pic, two prices, hits and sale. All are kept
 * as strings, so prices and counts need parsing before arithmetic.
 */
package biz.app.model;

public class ServiceItem {
    public String id;
    public String name;
    public String good;
    public String pic;
    public String price0;
    public String price1;
    public String hits;
    public String sale;

    public ServiceItem(String id, String name, String good, String pic, String price0, String price1, String hits, String sale) {
        this.id = id;
        this.name = name;
        this.good = good;
        this.pic = pic;
        this.price0 = price0;
        this.price1 = price1;
        this.hits = hits;
        this.sale = sale;
    }
}
