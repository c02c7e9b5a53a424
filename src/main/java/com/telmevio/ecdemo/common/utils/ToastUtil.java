package com.telmevio.ecdemo.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telmevio.ecdemo.common.CCPAppManager;

/**
 * Toasts without a Context; callable from any thread, as it shows them on the main thread.
 */
public class ToastUtil {

	public static void showMessage(final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(CCPAppManager.getContext(), msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showMessage(int resId) {
		showMessage(CCPAppManager.getContext().getString(resId));
	}
}
