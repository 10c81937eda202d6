/*
 * Holds one product's agent settings as strings. It keeps the id, name, picture and price. For
 * each of three agent levels, it also keeps an input-way enable flag, a name and three input
 * values.
 */
package app.model;

public class Product_Modify_Agent_Item {
    public String id;
    public String name;
    public String picture;
    public String price;
    /**
     * There is one input-way flag per agent level, from 1 to 3, each kept as a string.
     */
    public String agent_1_input_way_enable;
    public String agent_2_input_way_enable;
    public String agent_3_input_way_enable;
    public String agent_1_name;
    public String agent_2_name;
    public String agent_3_name;
    /**
     * Input field names give the agent level first and the slot second, so agent_2_input_3 is
     * level 2, slot 3.
     */
    public String agent_1_input_1;
    public String agent_1_input_2;
    public String agent_1_input_3;
    public String agent_2_input_1;
    public String agent_2_input_2;
    public String agent_2_input_3;
    public String agent_3_input_1;
    public String agent_3_input_2;
    public String agent_3_input_3;

    /**
     * Takes nineteen String parameters in grouped order: the four product fields, then all three
     * flags, then all three names, then the nine inputs level by level. A shifted argument still
     * compiles and puts a value into the wrong field.
     */
    public Product_Modify_Agent_Item(String id, String name, String picture, String price, String agent_1_input_way_enable, String agent_2_input_way_enable, String agent_3_input_way_enable, String agent_1_name, String agent_2_name, String agent_3_name, String agent_1_input_1, String agent_1_input_2, String agent_1_input_3, String agent_2_input_1, String agent_2_input_2, String agent_2_input_3, String agent_3_input_1, String agent_3_input_2, String agent_3_input_3) {
        this.id = id;
        this.name = name;
        this.picture = picture;
        this.price = price;
        this.agent_1_input_way_enable = agent_1_input_way_enable;
        this.agent_2_input_way_enable = agent_2_input_way_enable;
        this.agent_3_input_way_enable = agent_3_input_way_enable;
        this.agent_1_name = agent_1_name;
        this.agent_2_name = agent_2_name;
        this.agent_3_name = agent_3_name;
        this.agent_1_input_1 = agent_1_input_1;
        this.agent_1_input_2 = agent_1_input_2;
        this.agent_1_input_3 = agent_1_input_3;
        this.agent_2_input_1 = agent_2_input_1;
        this.agent_2_input_2 = agent_2_input_2;
        this.agent_2_input_3 = agent_2_input_3;
        this.agent_3_input_1 = agent_3_input_1;
        this.agent_3_input_2 = agent_3_input_2;
        this.agent_3_input_3 = agent_3_input_3;
    }
}
