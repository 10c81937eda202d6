/*
 * Groups ClassItem entries under a group id and name. The constructor stores the list exactly as
 * it is passed.
 */
package app.model;

import java.util.List;

public class ClassGroup {
    public String id;
    public String name;
    public List<ClassItem> items;

    public ClassGroup(String id, String name, List<ClassItem> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }
}
