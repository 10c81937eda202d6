/*
 * Groups checkable items under an id and name; the list passed in is kept as is, not copied.
 */
package common.core.model;

import java.util.List;

public class RoleGroup {
    public String id;
    public String name;
    public List<CheckableItem> items;

    public RoleGroup(String id, String name, List<CheckableItem> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }
}
