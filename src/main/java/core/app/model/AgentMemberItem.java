/*
 * Holds one member row as seven strings, copied from the constructor in parameter order; nothing
 * is parsed or checked, so null or empty values pass straight through.
 */
package core.app.model;

public class AgentMemberItem {
    public String id;
    public String name;
    public String face;
    public String agent;
    public String level;
    public String levelName;
    public String otime;

    public AgentMemberItem(String id, String name, String face, String agent, String level, String levelName, String otime) {
        this.id = id;
        this.name = name;
        this.face = face;
        this.agent = agent;
        this.level = level;
        this.levelName = levelName;
        this.otime = otime;
    }
}
