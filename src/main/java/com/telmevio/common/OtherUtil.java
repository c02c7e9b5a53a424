/*
 * Stores the display width in pixels, taken from the activity's resources, in the ScreenSizeBean
 * from getInstance().
 */
package com.telmevio.common;

import android.app.Activity;

import com.telmevio.bean.ScreenSizeBean;

public class OtherUtil {

	/** Records the screen width in ScreenSizeBean. */
	public static void getScreenWidthAndHeight(Activity activity) {
		ScreenSizeBean.getInstance().setScreenW(activity.getResources().getDisplayMetrics().widthPixels);
	}
}
