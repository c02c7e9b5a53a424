/*
 * Stand-in for the Vitamio video library's entry point (not the real library): playback hands on to
 * Android's own MediaPlayer, so there is no native decoder to set up.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	/** Always ready: Android's player needs no set-up. */
	public static boolean isInitialized(Context context) {
		return true;
	}
}
