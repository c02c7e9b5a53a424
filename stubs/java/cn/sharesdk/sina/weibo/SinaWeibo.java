/*
 * Stand-in for ShareSDK's Sina Weibo platform: its name for ShareSDK.getPlatform (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
