package b.a.e;

import app.callback.RoundCornerTransform;

/**
 * The rounded-corner Picasso transformation under the name the service screens use.
 */
public class CornerTransform extends RoundCornerTransform {

    public CornerTransform(int roundness) {
        super(roundness);
    }
}
