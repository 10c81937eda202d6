/* Stand-in for the Tencent location SDK (com.tencent.map.geolocation), whose device positioning can't run off a phone. */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Tencent location SDK (its device positioning can't run off a phone). The device's position is
 * the setting "tencent.location" (system property "longitude|latitude|address"); a single fresh location is
 * delivered on the given looper, with error 404 and no position when the setting is absent.
 */
public class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Set<TencentLocationListener> listeners = new HashSet<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager();
        return instance;
    }

    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        listeners.add(listener);
        String[] fix = System.getProperty("tencent.location", "").split("\\|", 3);
        final boolean found = fix.length == 3;
        final TencentLocation location = found ? new TencentLocation(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]), fix[2])
                : new TencentLocation(0, 0, "");
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) listener.onLocationChanged(location, found ? 0 : 404, found ? "OK" : "no location");
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}
