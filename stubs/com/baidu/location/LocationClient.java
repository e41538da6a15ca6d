// Stand-in for Baidu location's LocationClient: while started, takes the newest last fix of any
// android.location.LocationManager provider, with address parts from android.location.Geocoder,
// and hands it to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		main.removeCallbacks(scan);
		main.post(scan);
	}

	public void stop() {
		started = false;
		main.removeCallbacks(scan);
	}

	/** One fix (none when no provider has one), then the next after the scan span. */
	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			// In this stub the fix is the last one Android's LocationManager holds, unlike the
			// Baidu SDK, which runs its own positioning.
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location last = null;
			for (String provider : manager.getAllProviders()) {
				Location l = manager.getLastKnownLocation(provider);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			}
			// When no provider has a fix, this stub calls no listener, whereas the Baidu SDK still
			// calls back with a location whose type reports the failure.
			if (last != null) {
				final BDLocation location = new BDLocation();
				location.latitude = last.getLatitude();
				location.longitude = last.getLongitude();
				location.radius = last.getAccuracy();
				if (option.needAddress) {
					new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1,
							new Geocoder.GeocodeListener() {
								@Override
								public void onGeocode(List<Address> addresses) {
									if (!addresses.isEmpty()) {
										Address a = addresses.get(0);
										location.district = a.getSubLocality();
										location.street = a.getThoroughfare();
										location.streetNumber = a.getSubThoroughfare();
									}
									deliver(location);
								}

								@Override
								public void onError(String message) {
									deliver(location);
								}
							});
				} else {
					deliver(location);
				}
			}
			if (option.scanSpan >= 1000) {
				main.postDelayed(this, option.scanSpan);
			}
		}
	};

	private void deliver(final BDLocation location) {
		main.post(() -> {
			if (started) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
