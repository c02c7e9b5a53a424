/*
 * Stand-in for ShareSDK's listener of a platform's share and sign-in results (see Platform).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable error);

	void onCancel(Platform platform, int action);
}
