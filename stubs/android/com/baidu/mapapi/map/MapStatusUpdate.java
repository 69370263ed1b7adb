// Stands in for the Baidu map SDK's MapStatusUpdate: a change of the map's centre (or of its zoom level, which the stand-in ignores).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
    }
}
