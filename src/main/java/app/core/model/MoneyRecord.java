/*
 * Holds one money record as thirteen strings, all set in a single step by the constructor.
 */
package app.core.model;

public class MoneyRecord {
    public String id;
    public String sn;
    public String name;
    public String sort;
    public String sortName;
    public String money;
    public String moneyOrder;
    public String user;
    public String userName;
    public String status;
    public String level;
    public String reason;
    public String otime;

    /**
     * All arguments are positional Strings, so a swapped pair still compiles. Callers must keep
     * their argument order in line with this parameter list.
     */
    public MoneyRecord(String id, String sn, String name, String sort, String sortName, String money, String moneyOrder, String user, String userName, String status, String level, String reason, String otime) {
        this.id = id;
        this.sn = sn;
        this.name = name;
        this.sort = sort;
        this.sortName = sortName;
        this.money = money;
        this.moneyOrder = moneyOrder;
        this.user = user;
        this.userName = userName;
        this.status = status;
        this.level = level;
        this.reason = reason;
        this.otime = otime;
    }
}
