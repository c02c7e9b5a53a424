/*
 * Stand-in for ShareSDK (a share and sign-in service no registry serves): hands out one Platform per
 * name, kept for the run as the real one keeps its accounts. What a platform does here: see Platform.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

import android.content.Context;

public class ShareSDK {

	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static synchronized Platform getPlatform(String name) {
		Platform p = platforms.get(name);
		if (p == null) {
			p = new Platform(name);
			platforms.put(name, p);
		}
		return p;
	}

	public static Platform getPlatform(Context context, String name) {
		return getPlatform(name);
	}
}
