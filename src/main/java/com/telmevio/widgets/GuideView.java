package com.telmevio.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmevio.R;

/**
 * First-login guide: lays a page of hints over the host activity; a tap takes it away and calls the
 * host's public GuideViewCallBack(), which goes on from the login.
 */
public class GuideView implements View.OnClickListener {

	private Activity activity;
	protected int text = R.string.widget_guide_main;

	public GuideView(Activity activity) {
		this.activity = activity;
	}

	public void startGuide() {
		TextView page = (TextView) activity.getLayoutInflater().inflate(R.layout.widget_guide, null);
		page.setText(text);
		page.setOnClickListener(this);
		((ViewGroup) activity.getWindow().getDecorView()).addView(page);
	}

	@Override
	public void onClick(View v) {
		((ViewGroup) v.getParent()).removeView(v);
		try {
			activity.getClass().getMethod("GuideViewCallBack").invoke(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
