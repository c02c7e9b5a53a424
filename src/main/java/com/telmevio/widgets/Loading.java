package com.telmevio.widgets;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.telmevio.R;

/** Makes the app's loading dialog (spinner and text); the caller shows it. */
public class Loading {

	public static Dialog showloading(Context ctx) {
		return showloading(ctx.getString(R.string.tab_loading), ctx);
	}

	public static Dialog showloading(String message, Context ctx) {
		ProgressDialog dialog = new ProgressDialog(ctx);
		dialog.setMessage(message);
		return dialog;
	}
}
