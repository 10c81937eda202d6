/*
 * Holds one reply row of fifteen strings. contentText, contentPic and voice stand against
 * replyText, replyPic and replyVoice, with name and face paired against replyName and replyFace,
 * plus otime and playState. The constructor copies all fifteen in order, and because every
 * parameter is a String, swapping two arguments at a call site still compiles, so callers must
 * keep to the parameter order.
 */
package core.common.bean;

public class ReplyItem {
    public String id;
    public String user;
    public String userReply;
    public String contentText;
    public String contentPic;
    public String voice;
    public String replyText;
    public String replyPic;
    public String replyVoice;
    public String name;
    public String face;
    public String replyName;
    public String replyFace;
    public String otime;
    public String playState;

    public ReplyItem(String id, String user, String userReply, String contentText, String contentPic, String voice, String replyText, String replyPic, String replyVoice, String name, String face, String replyName, String replyFace, String otime, String playState) {
        this.id = id;
        this.user = user;
        this.userReply = userReply;
        this.contentText = contentText;
        this.contentPic = contentPic;
        this.voice = voice;
        this.replyText = replyText;
        this.replyPic = replyPic;
        this.replyVoice = replyVoice;
        this.name = name;
        this.face = face;
        this.replyName = replyName;
        this.replyFace = replyFace;
        this.otime = otime;
        this.playState = playState;
    }
}
