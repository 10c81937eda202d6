/*
 * Holds one review together with its reply: the reviewer's name and face, a mall name, two star
 * ratings each with a label, the content, the reply text, a time and pictures.
 */
package app.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ReplyItem2 {
    public String id;
    public String name;
    public String mallName;
    public String star1Name;
    public String star2Name;
    /**
     * star1 pairs with star1Name, and star2 pairs with star2Name.
     */
    public String star1;
    public String star2;
    public String content;
    public String reply;
    public String face;
    public String time;
    /**
     * The pictures are kept as the picture library's LocalMedia objects. The constructor stores
     * the caller's list reference itself.
     */
    public List<LocalMedia> pics;

    public ReplyItem2(String id, String name, String mallName, String star1Name, String star2Name, String star1, String star2, String content, String reply, String face, String time, List<LocalMedia> pics) {
        this.id = id;
        this.name = name;
        this.mallName = mallName;
        this.star1Name = star1Name;
        this.star2Name = star2Name;
        this.star1 = star1;
        this.star2 = star2;
        this.content = content;
        this.reply = reply;
        this.face = face;
        this.time = time;
        this.pics = pics;
    }
}
