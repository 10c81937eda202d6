/*
 * Holds an id, name and code with a changeable checked flag, all public and set by the
 * constructor.
 */
package common.core.model;

public class CheckableItem {
    public String id;
    public String name;
    public String code;
    public boolean checked;

    public CheckableItem(String id, String name, String code, boolean checked) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.checked = checked;
    }
}
