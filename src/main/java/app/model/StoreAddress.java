/*
 * Holds five public strings for a store; the constructor stores each argument as given, with no
 * checks, in its same-named field.
 */
package app.model;

public class StoreAddress {
    public String id;
    public String name;
    public String tel;
    public String address;
    public String open;

    public StoreAddress(String id, String name, String tel, String address, String open) {
        this.id = id;
        this.name = name;
        this.tel = tel;
        this.address = address;
        this.open = open;
    }
}
