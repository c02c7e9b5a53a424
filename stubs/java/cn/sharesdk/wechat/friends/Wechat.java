/*
 * Stand-in for ShareSDK's WeChat platform: its name for ShareSDK.getPlatform (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
