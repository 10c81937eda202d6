package app.callback;

/**
 * Ignores all three ints it receives.
 */
public class NoOpIntListenerA implements c.b.a.c.b_2 {
	@Override
	public void a(int i, int i1, int i2) {
		// empty implementation: do nothing
	}
}
