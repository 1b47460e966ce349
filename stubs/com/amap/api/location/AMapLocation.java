// Stand-in for the AMap location SDK's AMapLocation: a device fix, or an error code (0 = success) when there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final int errorCode;
    private final String errorInfo;

    AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
