package com.telmevio.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import android.os.Environment;

public class TextUtils {

	/** Keeps a copy of text (the last exam answers sent) in <external storage>/sxw_submit.txt. */
	public static void WriteStringToFile(String text) {
		File file = new File(Environment.getExternalStorageDirectory(), "sxw_submit.txt");
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			out.write(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
