/* Stand-in for the Tencent location SDK (com.tencent.map.geolocation), whose device positioning can't run off a phone. */
package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's listener (see TencentLocationManager). */
public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
