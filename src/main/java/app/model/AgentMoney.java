/*
 * Holds one agent money entry as strings: an id, the agent name, an amount, and display names for
 * the level and the status.
 */
package app.model;

public class AgentMoney {
    public String id;
    public String agentName;
    public String money;
    public String levelName;
    public String statusName;

    public AgentMoney(String id, String agentName, String money, String levelName, String statusName) {
        this.id = id;
        this.agentName = agentName;
        this.money = money;
        this.levelName = levelName;
        this.statusName = statusName;
    }
}
