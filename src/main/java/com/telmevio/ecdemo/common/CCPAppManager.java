package com.telmevio.ecdemo.common;

import android.content.Context;

import com.telmevio.ecdemo.core.ClientUser;

/**
 * Holds the application Context and the IM account of the user who is logged in.
 */
public class CCPAppManager {
	private static Context sContext;
	private static ClientUser sClientUser;

	public static void setContext(Context context) {
		sContext = context;
	}

	public static Context getContext() {
		return sContext;
	}

	public static void setClientUser(ClientUser user) {
		sClientUser = user;
	}

	/** null while no IM account is set */
	public static ClientUser getClientUser() {
		return sClientUser;
	}
}
