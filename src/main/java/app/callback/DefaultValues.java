/*
 * Holds two shared, reassignable string defaults: empty text and a count of 100.
 */
package app.callback;

public class DefaultValues {
    public static String EMPTY_TEXT = "";
    public static String DEFAULT_COUNT = "100";
}
