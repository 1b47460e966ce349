// Stand-in for the AMap map SDK's Marker (one marker kept in its map's memory until removed).
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

    private final List<Marker> owner;
    private final MarkerOptions options;

    /** Made by AMap.addMarker: the marker lives in the map's list it is given. */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void remove() {
        owner.remove(this);
    }
}
