/*
 * Holds a book's id, name and picture, plus two month strings, month0 and month1, all set at
 * construction.
 */
package app.model;

public class BookItem {
    public String id;
    public String month0;
    public String month1;
    public String name;
    public String pic;

    public BookItem(String id, String month0, String month1, String name, String pic) {
        this.id = id;
        this.month0 = month0;
        this.month1 = month1;
        this.name = name;
        this.pic = pic;
    }
}
