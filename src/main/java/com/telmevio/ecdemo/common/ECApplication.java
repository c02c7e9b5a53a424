package com.telmevio.ecdemo.common;

import android.app.Application;

/**
 * The app's Application: hands its Context to CCPAppManager as the app starts.
 */
public class ECApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		CCPAppManager.setContext(this);
	}
}
