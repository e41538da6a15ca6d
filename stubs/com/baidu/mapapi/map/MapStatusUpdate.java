// Stand-in for Baidu's MapStatusUpdate: a new zoom and/or centre for the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	/** NaN: zoom unchanged. */
	final float zoom;
	/** null: centre unchanged. */
	final LatLng target;

	MapStatusUpdate(float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}
}
