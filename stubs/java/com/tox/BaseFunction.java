/*
 * Stand-in for the forum client's helpers (not the real module): whether this device holds a forum
 * session.
 */
package com.tox;

public class BaseFunction {

	public static boolean isLogin() {
		return Url.SESSIONID != null && Url.SESSIONID.length() > 0;
	}
}
