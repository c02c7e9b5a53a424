/*
 * Replacement for a file-cache helper no registry serves: while a screen has it open, what the app
 * fetches over HttpURLConnection (the pictures in a question's text) is kept on disk in the app's
 * cache folder. Hands on to Android's HttpResponseCache.
 */
package com.utils.cache;

import java.io.File;
import java.io.IOException;

import android.content.Context;
import android.net.http.HttpResponseCache;

public class CacheManager {

	public static void init(Context context) {
		try {
			HttpResponseCache.install(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void flush() {
		HttpResponseCache cache = HttpResponseCache.getInstalled();
		if (cache != null)
			cache.flush();
	}

	public static void close() {
		HttpResponseCache cache = HttpResponseCache.getInstalled();
		try {
			if (cache != null)
				cache.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
