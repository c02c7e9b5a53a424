/*
 * Stand-in for the forum client's file helpers (not the real module): empties a folder of temporary
 * files.
 */
package com.thinksky.utils;

import java.io.File;

public class FileUtiles {

	public static void DeleteTempFiles(String dirPath) {
		File[] files = new File(dirPath).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
