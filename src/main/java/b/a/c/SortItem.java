/*
 * Plain holder for one category, with optional nested child categories in items.
 */
package b.a.c;

import java.util.List;

public class SortItem {
    public String id;
    public String level;
    public String parentId;
    public String name;
    public String pic;
    /**
     * Stays null unless the four-argument constructor sets it, so code walking the children must
     * check for null first.
     */
    public List<SortItem> items;

    public SortItem(String id, String level, String parentId, String name, String pic) {
        this.id = id;
        this.level = level;
        this.parentId = parentId;
        this.name = name;
        this.pic = pic;
    }

    public SortItem(String id, String name, String pic) {
        this.id = id;
        this.name = name;
        this.pic = pic;
    }

    public SortItem(String id, String name, String pic, List<SortItem> items) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.items = items;
    }
}
