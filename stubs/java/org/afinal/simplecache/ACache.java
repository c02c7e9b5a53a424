/*
 * Replacement for ASimpleCache (not served by a registry): a small cache keeping JSON under a key, one
 * file a key in the app's cache folder (cache/ACache).
 */
package org.afinal.simplecache;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

public class ACache {

	private final File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	public void put(String key, JSONObject value) {
		try {
			Files.write(file(key).toPath(), value.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The JSON kept under key, or null when there is none. */
	public JSONObject getAsJSONObject(String key) {
		File f = file(key);
		if (!f.exists())
			return null;
		try {
			return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			return null;
		}
	}

	private File file(String key) {
		try {
			return new File(dir, URLEncoder.encode(key, "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
