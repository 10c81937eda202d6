/*
 * Groups PriceItem rows under a style name and a picture path.
 */
package app.model;

import java.util.List;

public class PriceStyleGroup {
    public String name;
    public String picPath;
    public List<PriceItem> prices;

    public PriceStyleGroup(String name, String picPath, List<PriceItem> prices) {
        this.name = name;
        this.picPath = picPath;
        this.prices = prices;
    }

    /**
     * Replaces the list reference itself, so the group no longer holds the previous list.
     */
    public void setPrices(List<PriceItem> prices) {
        this.prices = prices;
    }
}
