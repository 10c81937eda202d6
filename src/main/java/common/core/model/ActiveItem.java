/*
 * Holds one row of the sign-up activity list: id, name, counts, status, begin and end time and
 * cover, all as strings passed to the constructor.
 */
package common.core.model;

public class ActiveItem {
    public String id;
    public String name;
    public String num;
    public String hits;
    public String status;
    public String beginTime;
    public String endTime;
    public String pic;

    public ActiveItem(String id, String name, String num, String hits, String status, String beginTime, String endTime, String pic) {
        this.id = id;
        this.name = name;
        this.num = num;
        this.hits = hits;
        this.status = status;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.pic = pic;
    }
}
