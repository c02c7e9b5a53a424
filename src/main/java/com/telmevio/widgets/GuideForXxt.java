package com.telmevio.widgets;

import android.app.Activity;

import com.telmevio.R;

/** The first-login guide of the school-communication login. */
public class GuideForXxt extends GuideView {

	public GuideForXxt(Activity activity) {
		super(activity);
		text = R.string.widget_guide_xxt;
	}
}
