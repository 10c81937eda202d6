/*
 * Holds a brand entry with three name strings and a status in three forms: a code, a display name
 * and a message, all set once by the constructor.
 */
package app.model;

public class BrandItem {
    public String id;
    public String name1;
    public String name2;
    public String name3;
    public String status;
    public String statusName;
    public String statusMsg;

    public BrandItem(String id, String name1, String name2, String name3, String status, String statusName, String statusMsg) {
        this.id = id;
        this.name1 = name1;
        this.name2 = name2;
        this.name3 = name3;
        this.status = status;
        this.statusName = statusName;
        this.statusMsg = statusMsg;
    }
}
