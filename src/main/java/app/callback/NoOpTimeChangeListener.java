package app.callback;

/**
 * Implements c.b.a.c.b_2 and ignores every hours, minutes and seconds call.
 */
public class NoOpTimeChangeListener implements c.b.a.c.b_2 {
    @Override
    public void a(int hours, int minutes, int seconds) {
    }
}
