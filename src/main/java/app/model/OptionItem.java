/*
 * Pairs an id with a display name.
 */
package app.model;

public class OptionItem {
    public String id;
    public String name;

    public OptionItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns only the name, so anything that shows items through toString displays the name and
     * not the id.
     */
    @Override
    public String toString() {
        return name;
    }
}
