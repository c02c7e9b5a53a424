/*
 * Stand-in for ShareSDK's WeChat Moments platform: its name for ShareSDK.getPlatform (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

	public static final String NAME = "WechatMoments";
}
