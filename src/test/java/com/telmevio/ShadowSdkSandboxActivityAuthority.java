/*
 * Host glue, not app code: under Robolectric on SDK 35, LocalActivityManager.startActivity asks
 * SdkSandboxActivityAuthority whether the intent is an SDK sandbox activity's, which fails there (no
 * system context, then an IPackageManager call Robolectric does not serve). No intent of this app is
 * one, so the answer is false. Registered for every run in robolectric.properties (shadows=).
 */
package com.telmevio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
