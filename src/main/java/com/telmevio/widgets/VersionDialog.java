package com.telmevio.widgets;

import android.app.AlertDialog;
import android.content.Context;

/** Titled dialog with a message and two buttons, made by its Builder. */
public class VersionDialog {

	public static class Builder extends AlertDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
