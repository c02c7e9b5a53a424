package com.telmevio.ecdemo.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog with a message from the resources ("logging in…", "loading…").
 */
public class ECProgressDialog extends ProgressDialog {

	public ECProgressDialog(Context context, int messageResId) {
		super(context);
		setMessage(context.getString(messageResId));
	}
}
