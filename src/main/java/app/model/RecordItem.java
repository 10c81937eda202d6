/*
 * Holds one record's serial number, amount, status and time, each a string set by the constructor.
 */
package app.model;

public class RecordItem {
    public String sn;
    public String money;
    public String status;
    public String time;

    public RecordItem(String sn, String money, String status, String time) {
        this.sn = sn;
        this.money = money;
        this.status = status;
        this.time = time;
    }
}
