/*
 * Stand-in for the Bugly crash-report service (can't be had here; only an AAR is served): reports
 * nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	public static void initCrashReport(Context context, String appId, boolean debug) {
	}
}
