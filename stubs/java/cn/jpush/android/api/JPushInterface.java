/*
 * Stand-in for the JPush SDK (push delivery, a service that can't be had here; only an AAR with native
 * parts is served). init and alias/tag calls succeed, reporting code 0 to the callback on the main
 * thread; no message ever arrives from outside.
 */
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

	/** Bundle keys of a notification's title and text. */
	public static final String EXTRA_NOTIFICATION_TITLE = "jpush.title", EXTRA_ALERT = "jpush.alert";

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}
}
