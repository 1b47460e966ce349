// Stand-in for the AMap location SDK's AMapLocationClientOption (mode and report interval, 2000 ms unless set).
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private long interval = 2000;

    /** High accuracy is the only mode here: the client always takes the newest fix of every provider. */
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }
}
