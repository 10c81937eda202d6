/* Stand-in for the Tencent location SDK (com.tencent.map.geolocation), whose device positioning can't run off a phone. */
package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's fix (see TencentLocationManager): longitude, latitude, address. */
public class TencentLocation {
    public static final int ERROR_OK = 0;

    private final double longitude;
    private final double latitude;
    private final String address;

    TencentLocation(double longitude, double latitude, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }
}
