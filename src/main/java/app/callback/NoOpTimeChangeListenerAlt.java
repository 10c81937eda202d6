package app.callback;

/**
 * Same as NoOpTimeChangeListener: every hours, minutes and seconds call is ignored.
 */
public class NoOpTimeChangeListenerAlt implements c.b.a.c.b_2 {
    @Override
    public void a(int hours, int minutes, int seconds) {
    }
}
