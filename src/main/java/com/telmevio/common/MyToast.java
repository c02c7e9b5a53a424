package com.telmevio.common;

import android.content.Context;
import android.widget.Toast;

/** The app's toast; the duration is Toast's or a time in milliseconds (long above two seconds). */
public class MyToast {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text,
				duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getText(resId), duration);
	}
}
