package app.model;

public class BlockPicture {
    public String id;
    public String pic;

    public BlockPicture(String id, String pic) {
        this.id = id;
        this.pic = pic;
    }
}
