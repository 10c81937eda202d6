/*
 * Holds one person as strings: id, name, type, face picture, phone and status, all set once by the
 * constructor.
 */
package app.model;

public class PersonItem {
    public String id;
    public String name;
    public String type;
    public String face;
    public String tel;
    public String status;

    public PersonItem(String id, String name, String type, String face, String tel, String status) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.face = face;
        this.tel = tel;
        this.status = status;
    }
}
