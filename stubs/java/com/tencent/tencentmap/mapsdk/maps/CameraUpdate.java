/* Stand-in for the Tencent Map SDK (com.tencent.tencentmap.mapsdk), whose native map engine can't run under Robolectric. */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** Stand-in for the Tencent map's CameraUpdate (see MapView): a target and a zoom level. */
public final class CameraUpdate {
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
