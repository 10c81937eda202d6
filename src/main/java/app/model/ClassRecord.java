/*
 * Holds one class record as strings: step, month, height, weight, test and per values, a status as
 * both code and name, the person's id, name and face, and a date.
 */
package app.model;

public class ClassRecord {
    public String id;
    public String step;
    public String month;
    public String height;
    public String weight;
    public String test;
    public String per;
    public String statusCode;
    public String person;
    public String personName;
    public String personFace;
    public String date;
    public String statusName;

    /**
     * The status code and status name are separated in this list, with the person fields and the
     * date between them. Callers must pass all thirteen strings in exactly this order.
     */
    public ClassRecord(String id, String step, String month, String height, String weight, String test, String per, String statusCode, String person, String personName, String personFace, String date, String statusName) {
        this.id = id;
        this.step = step;
        this.month = month;
        this.height = height;
        this.weight = weight;
        this.test = test;
        this.per = per;
        this.statusCode = statusCode;
        this.person = person;
        this.personName = personName;
        this.personFace = personFace;
        this.date = date;
        this.statusName = statusName;
    }
}
