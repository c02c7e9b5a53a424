/*
 * Writes IM settings to the private "ECDemo" preferences of CCPAppManager's Context, checking each
 * value against its setting's default type first.
 */
package com.telmevio.ecdemo.common.utils;

import java.io.InvalidClassException;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmevio.ecdemo.common.CCPAppManager;

/**
 * The IM part's SharedPreferences; a value is saved only with the type of its setting's default.
 */
public class ECPreferences {

	public static SharedPreferences getSharedPreferences() {
		return CCPAppManager.getContext().getSharedPreferences("ECDemo", Context.MODE_PRIVATE);
	}

	public static void savePreference(ECPreferenceSettings key, Object value, boolean commit)
			throws InvalidClassException {
		Object def = key.getDefaultValue();
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		if (value instanceof Boolean && def instanceof Boolean) {
			editor.putBoolean(key.getId(), (Boolean) value);
		} else if (value instanceof String && def instanceof String) {
			editor.putString(key.getId(), (String) value);
		} else {
			// Any other pair, such as a String for SETTINGS_FIRST_USE or a null value, throws here
			// before anything is written.
			throw new InvalidClassException(key.getId() + " takes a " + def.getClass().getSimpleName());
		}
		// commit writes before returning; apply returns at once and writes in the background.
		if (commit) {
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
