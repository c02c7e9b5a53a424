/*
 * Stand-in for the Baidu location SDK (a device; only an AAR with native parts is served). Each start()
 * of a stopped client reports one fix, on the main thread, to the registered listeners: the place set
 * in the system properties telmevio.latitude, telmevio.longitude, telmevio.province and telmevio.city
 * (a GPS fix; province and city null when unset), or TypeCriteriaException when latitude or longitude
 * is unset. stop() before the fix is delivered drops it.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public synchronized void start() {
		if (started)
			return;
		started = true;
		main.post(new Runnable() {
			public void run() {
				if (!started)
					return;
				BDLocation fix = new BDLocation();
				String lat = System.getProperty("telmevio.latitude"), lng = System.getProperty("telmevio.longitude");
				if (lat == null || lng == null) {
					fix.type = BDLocation.TypeCriteriaException;
				} else {
					fix.type = BDLocation.TypeGpsLocation;
					fix.latitude = Double.parseDouble(lat);
					fix.longitude = Double.parseDouble(lng);
					fix.province = System.getProperty("telmevio.province");
					fix.city = System.getProperty("telmevio.city");
				}
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
					l.onReceiveLocation(fix);
			}
		});
	}

	public synchronized void stop() {
		started = false;
	}
}
