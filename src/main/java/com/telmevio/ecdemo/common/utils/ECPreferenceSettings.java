package com.telmevio.ecdemo.common.utils;

/**
 * The IM part's preferences: key and default value of each.
 */
public enum ECPreferenceSettings {
	/** true until the first IM login has been done */
	SETTINGS_FIRST_USE("com.telmevio.ecdemo_first_use", Boolean.TRUE),
	/** the account that logged in last (ClientUser.toString()) */
	SETTINGS_REGIST_AUTO("com.telmevio.ecdemo_account", "");

	private final String mId;
	private final Object mDefaultValue;

	ECPreferenceSettings(String id, Object defaultValue) {
		mId = id;
		mDefaultValue = defaultValue;
	}

	public String getId() {
		return mId;
	}

	public Object getDefaultValue() {
		return mDefaultValue;
	}
}
