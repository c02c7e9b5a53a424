package com.telmevio.ui;

import android.view.View;

import com.telmevio.R;
import com.telmevio.ecdemo.ui.ECSuperActivity;

/**
 * Shown once, before the class groups (IM) are first opened: says what they are for.
 */
public class IMGuideViewActivity extends ECSuperActivity {

	public void okClick(View v) {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.im_guide;
	}
}
