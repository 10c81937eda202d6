/*
 * Plain holder for one card row; CardCopyClickListener copies its code field to the clipboard.
 */
package b.a.c;

public class CardItem {
    public String id;
    public String code;
    public String user;
    public String userName;

    public CardItem(String id, String code, String user, String userName) {
        this.id = id;
        this.code = code;
        this.user = user;
        this.userName = userName;
    }
}
