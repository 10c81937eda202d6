/* Stand-in for the Tencent Map SDK (com.tencent.tencentmap.mapsdk), whose native map engine can't run under Robolectric. */
package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the Tencent map's Marker (see maps.MapView): the options it was added with. */
public class Marker {
    public final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
