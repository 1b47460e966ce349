// Stand-in for the AMap map SDK's MapView: an empty FrameLayout holding one in-memory AMap (nothing is rendered).
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The same map on every call, whether or not onCreate has run. */
    public AMap getMap() {
        if (map == null) {
            map = new AMap();
        }
        return map;
    }

    // The lifecycle calls drive a renderer, and there is none here.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
