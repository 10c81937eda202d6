/*
 * Holds one member shown in an agent list, with every field kept as a string. The two constructors
 * differ only in whether the two application fields are filled.
 */
package base.app.model;

public class AgentMember {
    public String id;
    public String name;
    public String face;
    public String num;
    public String money;
    public String agentName;
    public String otime;
    public String agentApply;
    public String agentApplyIntr;

    public AgentMember(String id, String name, String face, String num, String money, String agentName, String otime) {
        this.id = id;
        this.name = name;
        this.face = face;
        this.num = num;
        this.money = money;
        this.agentName = agentName;
        this.otime = otime;
    }

    /**
     * The shorter constructor leaves agentApply and agentApplyIntr null; this one also sets them.
     */
    public AgentMember(String id, String name, String face, String num, String money, String agentName, String otime, String agentApply, String agentApplyIntr) {
        this.id = id;
        this.name = name;
        this.face = face;
        this.num = num;
        this.money = money;
        this.agentName = agentName;
        this.otime = otime;
        this.agentApply = agentApply;
        this.agentApplyIntr = agentApplyIntr;
    }
}
