package com.telmevio.utils;

import android.content.Context;
import android.widget.Toast;

import com.telmevio.common.MyToast;

public class ToastUtils {

	public static void showToast(Context context, String msg) {
		MyToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
