/*
 * Carries one application record as five strings, each copied by the constructor from its
 * same-named argument.
 */
package base.app.model;

public class ApplyInfo {
    public String sn;
    public String name;
    public String tel;
    public String money;
    public String otime;

    public ApplyInfo(String sn, String name, String tel, String money, String otime) {
        this.sn = sn;
        this.name = name;
        this.tel = tel;
        this.money = money;
        this.otime = otime;
    }
}
