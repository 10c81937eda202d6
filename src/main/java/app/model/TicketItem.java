/*
 * Holds ten public strings for a ticket; the constructor stores each argument unchanged in its
 * same-named field, with no parsing or validation.
 */
package app.model;

public class TicketItem {
    public String id;
    public String name;
    public String value;
    /**
     * The begin, end and usage fields stay raw strings; nothing in this class parses or compares
     * them.
     */
    public String actBegin;
    public String actEnd;
    public String intr;
    public String used;
    public String usedStatus;
    public String usedTime;
    public String usedSn;

    public TicketItem(String id, String name, String value, String actBegin, String actEnd, String intr, String used, String usedStatus, String usedTime, String usedSn) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.actBegin = actBegin;
        this.actEnd = actEnd;
        this.intr = intr;
        this.used = used;
        this.usedStatus = usedStatus;
        this.usedTime = usedTime;
        this.usedSn = usedSn;
    }
}
