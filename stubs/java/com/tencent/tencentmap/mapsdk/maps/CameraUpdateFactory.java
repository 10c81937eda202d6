/* Stand-in for the Tencent Map SDK (com.tencent.tencentmap.mapsdk), whose native map engine can't run under Robolectric. */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/** Stand-in for the Tencent map's CameraUpdateFactory (see MapView). Called members only. */
public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
