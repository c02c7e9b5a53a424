/*
 * Share panel inflated from widget_share, full width, as tall as its content and focusable. All
 * five platform buttons share the caller's click listener, which tells them apart by view id.
 */
package com.telmevio.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.telmevio.R;

/** Share sheet: one button per platform, each handed to the caller's listener; a tap outside closes it. */
public class SharePopupWindow extends PopupWindow {

	private static final int[] SHARES = { R.id.share_wechat, R.id.share_wechatM, R.id.share_QQ, R.id.share_QQzone,
			R.id.share_sina };

	public SharePopupWindow(Activity act, View.OnClickListener listener) {
		super(act.getLayoutInflater().inflate(R.layout.widget_share, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		for (int id : SHARES) {
			getContentView().findViewById(id).setOnClickListener(listener);
		}
		// A background drawable is set along with outside touchability, so a touch outside the
		// panel closes it.
		setBackgroundDrawable(new ColorDrawable(act.getResources().getColor(R.color.widget_panel)));
		setOutsideTouchable(true);
	}
}
