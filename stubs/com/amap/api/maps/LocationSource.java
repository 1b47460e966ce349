// Stand-in for the AMap map SDK's LocationSource (a map's own location provider; the app never hands one to a map).
package com.amap.api.maps;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
    }
}
