/*
 * Holds one store entry whose items list of VipItem is kept by reference, so later changes to that
 * list show through this object.
 */
package core.base.model;

import java.util.List;

public class StoreItem {
    public String id;
    public String name;
    public String price;
    public String intro;
    public List<VipItem> items;

    public StoreItem(String id, String name, String price, String intro, List<VipItem> items) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.intro = intro;
        this.items = items;
    }
}
