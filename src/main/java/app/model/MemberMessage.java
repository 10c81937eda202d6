/*
 * Holds one member message: content, read state, url, picture, apply code and name, type name and
 * time, all strings.
 */
package app.model;

public class MemberMessage {
    public String id;
    public String content;
    /**
     * read is a string, not a boolean, so callers must compare its text.
     */
    public String read;
    public String url;
    public String pic;
    public String apply;
    public String applyName;
    public String typeName;
    public String otime;

    public MemberMessage(String id, String content, String read, String url, String pic, String apply, String applyName, String typeName, String otime) {
        this.id = id;
        this.content = content;
        this.read = read;
        this.url = url;
        this.pic = pic;
        this.apply = apply;
        this.applyName = applyName;
        this.typeName = typeName;
        this.otime = otime;
    }
}
