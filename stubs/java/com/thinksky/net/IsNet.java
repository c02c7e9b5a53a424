/*
 * Stand-in for the forum client's network check (not the real module): whether the device has a
 * connected network, asked through the context the app leaves in Url.context.
 */
package com.thinksky.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tox.Url;

public class IsNet {

	public static boolean IsConnect() {
		ConnectivityManager cm = (ConnectivityManager) Url.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
