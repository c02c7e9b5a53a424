/*
 * Stand-in for a ShareSDK platform (WeChat, Moments, QQ, QZone, Weibo), a share and sign-in service that
 * can't be had here. No platform's client is installed: share() reports an error to the listener.
 * Sign-in (showUser) answers with the identity set in the system properties telmevio.sso.userid and
 * telmevio.sso.nickname (default: the user id), and with an error when no user id is set. The
 * listener hears on the main thread, as the callers show toasts from it.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

import android.os.Handler;
import android.os.Looper;

public class Platform {

	public static final int SHARE_WEBPAGE = 4;
	/** Action codes the listener hears: sign-in (user info) and share. */
	static final int ACTION_USER_INFOR = 8, ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public boolean isClientValid() {
		return false;
	}

	public boolean isValid() {
		return db.userId != null;
	}

	public void removeAccount() {
		db.userId = null;
	}

	public void SSOSetting(boolean disabled) {
	}

	public PlatformDb getDb() {
		return db;
	}

	public void share(ShareParams params) {
		report(ACTION_SHARE, null, new Throwable(name + " client is not installed"));
	}

	public void showUser(String account) {
		String id = System.getProperty("telmevio.sso.userid");
		if (id == null) {
			report(ACTION_USER_INFOR, null, new Throwable("no " + name + " account set"));
			return;
		}
		String nick = System.getProperty("telmevio.sso.nickname", id);
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("openid", id);
		res.put("unionid", id);
		res.put("id", id);
		res.put("nickname", nick);
		res.put("name", nick);
		for (String key : new String[] { "sex", "province", "city", "country", "headimgurl", "description",
				"profile_image_url" })
			res.put(key, "");
		db.userId = id;
		report(ACTION_USER_INFOR, res, null);
	}

	private void report(final int action, final HashMap<String, Object> res, final Throwable error) {
		final PlatformActionListener l = listener;
		if (l == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (error != null)
					l.onError(Platform.this, action, error);
				else
					l.onComplete(Platform.this, action, res);
			}
		});
	}

	/** What to share; nothing is shared here, so the values are not kept. */
	public static class ShareParams {
		public void setTitle(String title) {
		}

		public void setText(String text) {
		}

		public void setImageUrl(String url) {
		}

		public void setUrl(String url) {
		}

		public void setTitleUrl(String url) {
		}

		public void setSite(String site) {
		}

		public void setSiteUrl(String url) {
		}

		public void setShareType(int type) {
		}
	}
}
