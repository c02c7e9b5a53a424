/*
 * Stand-in for ShareSDK's per-platform account record (see Platform): the user id of the signed-in
 * account, or null.
 */
package cn.sharesdk.framework;

public class PlatformDb {

	String userId;

	public String getUserId() {
		return userId;
	}
}
