/*
 * Holds one message as strings: its id, read state, content and time.
 */
package base.common.bean;

public class MessageItem {
    public String id;
    public String read;
    public String content;
    public String time;

    public MessageItem(String id, String read, String content, String time) {
        this.id = id;
        this.read = read;
        this.content = content;
        this.time = time;
    }
}
