/*
 * Holds one item with id, name, score, num, hits, sale and picture. All are strings set once at
 * construction, so numeric values need parsing before use.
 */
package app.model;

public class ScoreItem {
    public String id;
    public String name;
    public String score;
    public String num;
    public String hits;
    public String sale;
    public String pic;

    public ScoreItem(String id, String name, String score, String num, String hits, String sale, String pic) {
        this.id = id;
        this.name = name;
        this.score = score;
        this.num = num;
        this.hits = hits;
        this.sale = sale;
        this.pic = pic;
    }
}
