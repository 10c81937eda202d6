/* Stand-in for the Tencent location SDK (com.tencent.map.geolocation), whose device positioning can't run off a phone. */
package com.tencent.map.geolocation;

/** Stand-in for the Tencent location SDK's request (see TencentLocationManager); the settings are kept only. */
public class TencentLocationRequest {
    long interval;
    int requestLevel;
    boolean allowGPS, allowDirection, indoorLocationMode;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int level) {
        this.requestLevel = level;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allow) {
        this.allowGPS = allow;
        return this;
    }

    public TencentLocationRequest setAllowDirection(boolean allow) {
        this.allowDirection = allow;
        return this;
    }

    public TencentLocationRequest setIndoorLocationMode(boolean indoor) {
        this.indoorLocationMode = indoor;
        return this;
    }
}
