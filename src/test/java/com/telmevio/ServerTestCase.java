package com.telmevio;

import static org.robolectric.Shadows.shadowOf;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.telmevio.common.ConstUtil;
import com.telmevio.ecdemo.common.CCPAppManager;
import com.telmevio.server.Server;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/** Base of the app's tests: a fresh replacement server per test, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	protected Server server;

	private Set<Thread> threadsBefore;

	@Before
	public void startServer() throws Exception {
		server = Server.start();
		ConstUtil.setServer(server.url());
		threadsBefore = Thread.getAllStackTraces().keySet();
	}

	@After
	public void stopServer() throws Exception {
		// the app's background work ends, and what it posts is handled, within its own test: a late post
		// would run in the next test's setup. Its own threads (anonymous Thread subclasses) are joined;
		// pooled ones (image loading, the forum client) are waited for while they run the app's code.
		long deadline = joinAppThreads();
		while (runningAppCode() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// and its windows close, so that nothing posted later lays one out in the next test's setup
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			windows.removeView(windows.getRootView(name), true);
		}
		server.stop();
		// a paid answer a test set and didn't use must not carry over to the next test
		WXAPIFactory.setPayResult(-1);
		// nor the IM user a login set
		CCPAppManager.setClientUser(null);
	}

	/** Waits, five seconds at most, for the app's own threads started in this test to end; gives the deadline. */
	protected long joinAppThreads() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!threadsBefore.contains(thread) && thread.getClass().getName().startsWith("com.telmevio.")) {
				thread.join(Math.max(1, deadline - System.currentTimeMillis()));
			}
		}
		return deadline;
	}

	private static boolean runningAppCode() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			Thread.State state = thread.getKey().getState();
			if (thread.getKey() != Thread.currentThread() && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
				for (StackTraceElement frame : thread.getValue()) {
					String name = frame.getClassName();
					if (name.startsWith("com.telmevio.") && !name.startsWith("com.telmevio.server.")
							|| name.startsWith("com.tox.") || name.startsWith("com.thinksky.")) {
						return true;
					}
				}
			}
		}
		return false;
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
