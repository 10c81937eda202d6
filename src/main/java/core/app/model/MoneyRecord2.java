/*
 * Holds one money record as eight strings, copied from the constructor in order; value stays text,
 * so readers must parse it before any arithmetic, and no argument is checked.
 */
package core.app.model;

public class MoneyRecord2 {
    public String sn;
    public String name;
    public String user;
    public String userName;
    public String sort;
    public String value;
    public String adminName;
    public String time;

    public MoneyRecord2(String sn, String name, String user, String userName, String sort, String value, String adminName, String time) {
        this.sn = sn;
        this.name = name;
        this.user = user;
        this.userName = userName;
        this.sort = sort;
        this.value = value;
        this.adminName = adminName;
        this.time = time;
    }
}
