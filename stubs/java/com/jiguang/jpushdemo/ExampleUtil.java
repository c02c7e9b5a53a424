/*
 * Replacement for the helper of the JPush sample project, which no registry serves: the checks the
 * app makes before it sets a push alias, written from how the app calls them.
 */
package com.jiguang.jpushdemo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ExampleUtil {

	/** An alias or tag: letters (any script), digits, _ and @!#$&*+=.| only. */
	public static boolean isValidTagAndAlias(String s) {
		return s != null && s.matches("[\\p{L}\\p{N}_@!#$&*+=.|]+");
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
