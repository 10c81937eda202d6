/*
 * Holds one agent money record as twelve strings set by the constructor, with no id field.
 */
package app.model;

public class AgentMoneyRecord {
    public String sn;
    public String name;
    public String money;
    public String moneyOrder;
    public String user;
    public String userName;
    public String reason;
    public String level;
    public String sort;
    public String sortName;
    public String status;
    public String otime;

    /**
     * The parameter order differs from the field order at reason and level, which come before
     * sort. Positional String arguments still compile when misordered.
     */
    public AgentMoneyRecord(String sn, String name, String money, String moneyOrder, String user, String userName, String reason, String level, String sort, String sortName, String status, String otime) {
        this.sn = sn;
        this.name = name;
        this.money = money;
        this.moneyOrder = moneyOrder;
        this.user = user;
        this.userName = userName;
        this.reason = reason;
        this.level = level;
        this.sort = sort;
        this.sortName = sortName;
        this.status = status;
        this.otime = otime;
    }
}
