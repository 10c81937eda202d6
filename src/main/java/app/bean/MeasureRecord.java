/*
 * Holds one measurement record. It keeps both int and String height and weight fields, each set
 * once by the constructor from the argument of the same name.
 */
package app.bean;

public class MeasureRecord {
    public int id;
    public int valueHeight;
    public int valueWeight;
    public String height;
    public String weight;
    public String age;
    public int day;
    public String content;
    public String otime;

    /**
     * The int and String pairs are passed separately; nothing here derives one from the other or
     * checks they agree.
     */
    public MeasureRecord(int id, int valueHeight, int valueWeight, String height, String weight, String age, int day, String content, String otime) {
        this.id = id;
        this.valueHeight = valueHeight;
        this.valueWeight = valueWeight;
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.day = day;
        this.content = content;
        this.otime = otime;
    }
}
