// Stand-in for Baidu's BaiduMap: keeps the map state, markers, info window and listeners in memory
// (nothing is drawn); taps on its MapView reach the info window, a marker or the map listener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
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
		return marker;
	}

	/** Removes all markers and the info window. */
	public void clear() {
		markers.clear();
		infoWindow = null;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		infoWindow = null;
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

	/** Whether (x, y) is on a bitmap drawn centred above its point, moved yOffset pixels down. */
	private boolean hit(LatLng at, BitmapDescriptor icon, int yOffset, int x, int y) {
		Point p = projection.toScreenLocation(at);
		Bitmap b = icon.bitmap;
		int left = p.x - b.getWidth() / 2;
		int bottom = p.y + yOffset;
		return x >= left && x < left + b.getWidth() && y >= bottom - b.getHeight() && y < bottom;
	}
}
