/*
 * Holds three strings set once by the constructor, with no checks.
 */
package app.bean;

public class SortDetail {
    public String id;
    public String file;
    public String intr;

    public SortDetail(String id, String file, String intr) {
        this.id = id;
        this.file = file;
        this.intr = intr;
    }
}
