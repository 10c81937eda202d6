/*
 * Holds one question row of four strings, id, content, sortName and value, copied from the
 * constructor.
 */
package core.lib.model;

public class TestAskItem {
    public String id;
    public String content;
    public String sortName;
    public String value;

    public TestAskItem(String id, String content, String sortName, String value) {
        this.id = id;
        this.content = content;
        this.sortName = sortName;
        this.value = value;
    }
}
