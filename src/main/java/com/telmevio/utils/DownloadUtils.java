package com.telmevio.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Environment;

/** Saves exam pictures into <external storage>/sxwcache, where the exam screens look for them. */
public class DownloadUtils {

	/** Saves the picture at path as fileName; true when it was answered (HTTP 200) and written whole. */
	public static boolean loadNetPic(String path, String fileName) {
		File cache = new File(Environment.getExternalStorageDirectory(), "sxwcache");
		if (!cache.exists()) {
			cache.mkdirs();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(2000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() != 200) {
				return false;
			}
			try (InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(new File(cache, fileName))) {
				byte[] buffer = new byte[1024];
				for (int len; (len = in.read(buffer)) != -1;) {
					out.write(buffer, 0, len);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The same; the callers pass flag for the last picture of an exam. */
	public static boolean loadNetPic(String path, String fileName, int flag) {
		return loadNetPic(path, fileName);
	}
}
