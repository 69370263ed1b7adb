// Stands in for the Baidu map SDK's MapPoi: a point of interest clicked on the map (the stand-in shows none).
package com.baidu.mapapi.map;

public final class MapPoi {
}
