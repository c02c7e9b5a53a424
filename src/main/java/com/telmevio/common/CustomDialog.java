package com.telmevio.common;

import android.content.Context;

/** The same dialog under its other name: its Builder is com.telmevio.widgets.CustomDialog's. */
public class CustomDialog {

	public static class Builder extends com.telmevio.widgets.CustomDialog.Builder {

		public Builder(Context context) {
			super(context);
		}
	}
}
