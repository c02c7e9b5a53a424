package com.telmevio.utils;

public class TimerUtil {

	/** Seconds as hh:mm:ss. */
	public static String cal(int seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
	}
}
