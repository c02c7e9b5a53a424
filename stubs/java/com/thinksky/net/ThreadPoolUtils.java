/*
 * Stand-in for the forum client's thread pool (not the real module): runs requests off the main
 * thread.
 */
package com.thinksky.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	public static void execute(Runnable task) {
		POOL.execute(task);
	}
}
