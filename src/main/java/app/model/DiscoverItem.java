/*
 * Holds one discover post: type, intro, pictures, favorite, numHits and numGood, video file, sort
 * name, the posting store's id, name and face, and a time.
 */
package app.model;

import org.json.JSONArray;

public class DiscoverItem {
    public String id;
    public String type;
    public String intro;
    /**
     * The pictures stay as the raw JSONArray rather than being parsed into items. All other fields
     * are strings.
     */
    public JSONArray pics;
    public String favorite;
    public String numHits;
    public String numGood;
    public String videoFile;
    public String sortName;
    /**
     * These three store fields describe the store behind the post, not the post itself.
     */
    public String storeId;
    public String storeName;
    public String storeFace;
    public String otime;

    public DiscoverItem(String id, String type, String intro, JSONArray pics, String favorite, String numHits, String numGood, String videoFile, String sortName, String storeId, String storeName, String storeFace, String otime) {
        this.id = id;
        this.type = type;
        this.intro = intro;
        this.pics = pics;
        this.favorite = favorite;
        this.numHits = numHits;
        this.numGood = numGood;
        this.videoFile = videoFile;
        this.sortName = sortName;
        this.storeId = storeId;
        this.storeName = storeName;
        this.storeFace = storeFace;
        this.otime = otime;
    }
}
