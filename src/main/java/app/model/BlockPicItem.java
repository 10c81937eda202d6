/*
 * Describes one picture block: layout values such as style, height, rows and columns are kept as
 * strings, alongside a list of AdItem pictures.
 */
package app.model;

import core.common.model.AdItem;

import java.util.List;

public class BlockPicItem {
    public String id;
    public String styleSort;
    public String numPic;
    public String styleNum;
    public String styleValue;
    public String height;
    public String mallStyle;
    /**
     * Rows and columns are strings, so callers must parse them before using them as counts.
     */
    public String rows;
    public String columns;
    /**
     * The constructor stores the caller's list reference itself, so later changes to that list
     * show up here.
     */
    public List<AdItem> pics;

    public BlockPicItem(String id, String styleSort, String numPic, String styleNum, String styleValue, String height, String mallStyle, String rows, String columns, List<AdItem> pics) {
        this.id = id;
        this.styleSort = styleSort;
        this.numPic = numPic;
        this.styleNum = styleNum;
        this.styleValue = styleValue;
        this.height = height;
        this.mallStyle = mallStyle;
        this.rows = rows;
        this.columns = columns;
        this.pics = pics;
    }
}
