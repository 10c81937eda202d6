/*
 * Holds one order record as nine plain strings, each set once by the constructor from the argument
 * of the same name, with no parsing or checks.
 */
package app.base.model;

public class OrderItem2 {
    public String id;
    public String name;
    public String money;
    public String user;
    public String userName;
    public String userFace;
    public String operatorName;
    public String pay;
    public String openTime;

    /**
     * All arguments are Strings in field order, so a swapped pair compiles without complaint.
     */
    public OrderItem2(String id, String name, String money, String user, String userName, String userFace, String operatorName, String pay, String openTime) {
        this.id = id;
        this.name = name;
        this.money = money;
        this.user = user;
        this.userName = userName;
        this.userFace = userFace;
        this.operatorName = operatorName;
        this.pay = pay;
        this.openTime = openTime;
    }
}
