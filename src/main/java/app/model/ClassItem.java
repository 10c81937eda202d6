/*
 * Holds one class entry as strings: id, name, step and its display name, intro, type, picture, and
 * the study and hits values. Callers must parse the numeric values before doing arithmetic.
 */
package app.model;

public class ClassItem {
    public String id;
    public String name;
    public String step;
    public String intro;
    public String type;
    public String stepName;
    public String pic;
    public String study;
    public String hits;

    public ClassItem(String id, String name, String step, String intro, String type, String stepName, String pic, String study, String hits) {
        this.id = id;
        this.name = name;
        this.step = step;
        this.intro = intro;
        this.type = type;
        this.stepName = stepName;
        this.pic = pic;
        this.study = study;
        this.hits = hits;
    }
}
