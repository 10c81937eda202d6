/*
 * Holds one news entry with its text fields, and the pictures as the raw JSONArray kept as given.
 */
package core.app.bean;

import org.json.JSONArray;

public class NewsItem {
    public String id;
    public String name;
    public JSONArray pics;
    public String hits;
    public String otime;

    public NewsItem(String id, String name, JSONArray pics, String hits, String otime) {
        this.id = id;
        this.name = name;
        this.pics = pics;
        this.hits = hits;
        this.otime = otime;
    }
}
