/*
 * Holds one money entry as strings, filled by either of two constructors; each constructor leaves
 * the fields it does not take as null.
 */
package core.common.model;

public class MoneyItem {
    public String sn;
    public String name;
    public String sort;
    public String value;
    public String adminName;
    public String time;
    public String intro;

    public MoneyItem(String sn, String name, String sort, String value, String adminName, String time) {
        this.sn = sn;
        this.name = name;
        this.sort = sort;
        this.value = value;
        this.adminName = adminName;
        this.time = time;
    }

    /**
     * Takes sort before sn, unlike the first constructor; name and adminName stay null here.
     */
    public MoneyItem(String sort, String sn, String value, String intro, String time) {
        this.sort = sort;
        this.sn = sn;
        this.value = value;
        this.intro = intro;
        this.time = time;
    }
}
