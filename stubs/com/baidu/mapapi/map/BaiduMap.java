// Stand-in for Baidu's BaiduMap: keeps the map state, markers, info window and listeners in memory
// and draws the markers and the info window (no tiles); taps on its MapView reach the info window,
// a marker or the map listener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	final View view;
	/** The map centre; null until one is set. */
	LatLng center;
	float zoom = 12;
	private final Projection projection = new Projection(this);
	private final List<Marker> markers = new ArrayList<Marker>();
	private InfoWindow infoWindow;
	private MyLocationData myLocationData;
	private MyLocationConfiguration myLocationConfiguration;
	private boolean myLocationEnabled;
	private OnMarkerClickListener markerClickListener;
	private OnMapClickListener mapClickListener;

	BaiduMap(View view) {
		this.view = view;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			center = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
		view.invalidate();
	}

	/** Applied at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	/** Adds a marker (the only overlay kind here) and returns it. */
	public Marker addOverlay(OverlayOptions options) {
		Marker marker = new Marker((MarkerOptions) options);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	/** Removes all markers and the info window. */
	public void clear() {
		markers.clear();
		infoWindow = null;
		view.invalidate();
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
		view.invalidate();
	}

	public void hideInfoWindow() {
		infoWindow = null;
		view.invalidate();
	}

	public Projection getProjection() {
		return projection;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	/** A tap at view pixel (x, y): the info window, else the topmost marker, else the map. */
	void tap(int x, int y) {
		InfoWindow window = infoWindow;
		if (window != null && window.listener != null && hit(window.position, window.bitmap, window.yOffset, x, y)) {
			window.listener.onInfoWindowClick();
			return;
		}
		Marker top = null;
		for (Marker m : markers) {
			if (hit(m.position, m.icon, 0, x, y) && (top == null || m.zIndex >= top.zIndex)) {
				top = m;
			}
		}
		if (top != null && markerClickListener != null && markerClickListener.onMarkerClick(top)) {
			return;
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
		}
	}

	/** Draws the markers, lower zIndex first, then the info window. */
	void draw(Canvas canvas) {
		List<Marker> byZ = new ArrayList<Marker>(markers);
		Collections.sort(byZ, new Comparator<Marker>() {
			@Override
			public int compare(Marker a, Marker b) {
				return Integer.compare(a.zIndex, b.zIndex);
			}
		});
		for (Marker m : byZ) {
			canvas.drawBitmap(m.icon.bitmap, null, bounds(m.position, m.icon, 0), null);
		}
		InfoWindow window = infoWindow;
		if (window != null) {
			canvas.drawBitmap(window.bitmap.bitmap, null, bounds(window.position, window.bitmap, window.yOffset), null);
		}
	}

	/** Whether (x, y) is on a bitmap drawn at its bounds. */
	private boolean hit(LatLng at, BitmapDescriptor icon, int yOffset, int x, int y) {
		return bounds(at, icon, yOffset).contains(x, y);
	}

	/** Where a bitmap is drawn: centred above its point, moved yOffset pixels down. */
	private Rect bounds(LatLng at, BitmapDescriptor icon, int yOffset) {
		Point p = projection.toScreenLocation(at);
		Bitmap b = icon.bitmap;
		int left = p.x - b.getWidth() / 2;
		int bottom = p.y + yOffset;
		return new Rect(left, bottom - b.getHeight(), left + b.getWidth(), bottom);
	}
}
