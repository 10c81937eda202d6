package app.model;

import java.util.List;

public class BlockPicItem {
    public String id;
    public String styleSort;
    public String numPic;
    public String styleNum;
    public String mallStyle;
    public String height;
    public String direction;
    public String rows;
    public String columns;
    public List<BlockPicture> pics;

    public BlockPicItem(String id, String styleSort, String numPic, String styleNum, String mallStyle, String height, String direction, String rows, String columns, List<BlockPicture> pics) {
        this.id = id;
        this.styleSort = styleSort;
        this.numPic = numPic;
        this.styleNum = styleNum;
        this.mallStyle = mallStyle;
        this.height = height;
        this.direction = direction;
        this.rows = rows;
        this.columns = columns;
        this.pics = pics;
    }
}
