/*
 * Holds id, name and check as strings; check is text, not a boolean.
 */
package core.base.model;

public class VipItem {
    public String id;
    public String name;
    public String check;

    public VipItem(String id, String name, String check) {
        this.id = id;
        this.name = name;
        this.check = check;
    }
}
