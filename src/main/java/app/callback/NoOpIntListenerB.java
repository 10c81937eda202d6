package app.callback;

/**
 * Every call is ignored, the same as NoOpIntListenerA.
 */
public class NoOpIntListenerB implements c.b.a.c.b_2 {
    @Override
    public void a(int i, int i1, int i2) {
        // 空实现，不必处理
    }
}
