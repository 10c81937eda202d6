/*
 * Holds six strings set by the constructor; playState is text like the rest, so any player state
 * is written and read back as a string.
 */
package core.common.bean;

public class MusicItem {
    public String id;
    public String name;
    public String pic;
    public String intro;
    public String music;
    public String playState;

    public MusicItem(String id, String name, String pic, String intro, String music, String playState) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.intro = intro;
        this.music = music;
        this.playState = playState;
    }
}
