/* Stand-in for the Tencent Map SDK (com.tencent.tencentmap.mapsdk), whose native map engine can't run under Robolectric. */
package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the Tencent map's MarkerOptions (see maps.MapView). Called members only. */
public class MarkerOptions {
    public LatLng position;
    public String title;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
