/*
 * Holds one row of six strings from the constructor; actBegin and actEnd stay raw text, so any
 * date comparison needs parsing first.
 */
package core.base.model;

public class TicketActItem {
    public String id;
    public String name;
    public String value;
    public String num;
    public String actBegin;
    public String actEnd;

    public TicketActItem(String id, String name, String value, String num, String actBegin, String actEnd) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.num = num;
        this.actBegin = actBegin;
        this.actEnd = actEnd;
    }
}
