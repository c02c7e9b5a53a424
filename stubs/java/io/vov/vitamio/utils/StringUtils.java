/*
 * Stand-in for the Vitamio string helper (not the real library): a play time as text.
 */
package io.vov.vitamio.utils;

import java.util.Locale;

public class StringUtils {

	/** The time in mm:ss, or HH:mm:ss from an hour on. */
	public static String generateTime(long millis) {
		long s = millis / 1000;
		return s >= 3600 ? String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
				: String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}
}
