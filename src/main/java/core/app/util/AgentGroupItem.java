/*
 * Carries one group row as eight strings, including money, num and per, all kept as the raw text
 * given to the constructor; any parsing is left to readers.
 */
package core.app.util;

public class AgentGroupItem {
    public String id;
    public String name;
    public String step;
    public String open;
    public String auto;
    public String money;
    public String num;
    public String per;

    public AgentGroupItem(String id, String name, String step, String open, String auto, String money, String num, String per) {
        this.id = id;
        this.name = name;
        this.step = step;
        this.open = open;
        this.auto = auto;
        this.money = money;
        this.num = num;
        this.per = per;
    }
}
