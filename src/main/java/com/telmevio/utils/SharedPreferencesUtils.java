/*
 * Stores and reads single values in the share_data preferences file. The typed put or get is
 * chosen from the runtime class of the value, or of the default when reading.
 */
package com.telmevio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values kept in preferences, typed by the value (or default) given. */
public class SharedPreferencesUtils {

	private static final String FILE_NAME = "share_data";

	public static void setParam(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Any other type, null included, is stored as its String.valueOf text, so a null value
			// is saved as "null".
			editor.putString(key, String.valueOf(value));
		}
		// commit writes the change before returning, so a getParam right after sees the new value.
		editor.commit();
	}

	public static Object getParam(Context context, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		// A default not matched above must be a String or null, because it is cast to String here;
		// a null default gives null for a missing key.
		return sp.getString(key, (String) defaultValue);
	}
}
