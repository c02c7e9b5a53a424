package com.telmevio;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.os.Looper;

import com.telmevio.common.ConstUtil;
import com.telmevio.ecdemo.common.CCPAppManager;
import com.telmevio.server.Server;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** Base of the app's tests: a fresh replacement server per test, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	protected Server server;

	@Before
	public void startServer() throws Exception {
		server = Server.start();
		ConstUtil.setServer(server.url());
	}

	@After
	public void stopServer() {
		server.stop();
		// a paid answer a test set and didn't use must not carry over to the next test
		WXAPIFactory.setPayResult(-1);
		// nor the IM user a login set
		CCPAppManager.setClientUser(null);
	}

	/** Logs the user in as the app stores it (preferences "SXW", key "UID"). */
	protected static void loginAs(Context context, String uid) {
		context.getSharedPreferences("SXW", Context.MODE_PRIVATE).edit().putString("UID", uid).commit();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
