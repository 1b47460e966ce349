package com.calsavik.jnx.utils.Map.overlay;

/**
 * 公交线路图层
 * StartMapActivity only declares a field of this type and never draws a bus line, so it has no
 * members.
 */
public class BusLineOverlay {
}
