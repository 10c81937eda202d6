/* Stand-in for the Tencent Map SDK (com.tencent.tencentmap.mapsdk), whose native map engine can't run under Robolectric. */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent vector map's MapView (com.tencent.map:tencent-map-vector-sdk), whose
 * class loads a native map engine that can't run under Robolectric. It holds the map state the
 * app sets (camera, markers) and draws nothing: the renderer isn't rebuilt. Called members only.
 */
public class MapView extends FrameLayout {
    public TencentMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        if (map == null) {
            map = new TencentMap();
        }
        return map;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        map = null;
    }
}
