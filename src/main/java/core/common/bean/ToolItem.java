/*
 * Holds id, name, pic and intro as four strings copied from the constructor.
 */
package core.common.bean;

public class ToolItem {
    public String id;
    public String name;
    public String pic;
    public String intro;

    public ToolItem(String id, String name, String pic, String intro) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.intro = intro;
    }
}
