/*
 * Builds each IM screen in code: a vertical layout with a title bar above the subclass's inflated
 * layout, kept in step with setTitle. A subclass may call registerReceiver with actions and
 * override handleReceiver. Only one receiver is held at a time, and it is unregistered in
 * onDestroy.
 */
package com.telmevio.ecdemo.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevio.R;

/**
 * Base of the IM part's screens: shows the layout of getLayoutId() under a top bar with the screen's title,
 * and hands the broadcasts it registers for to handleReceiver.
 */
public abstract class ECSuperActivity extends FragmentActivity {
	private TextView mTopBarView;
	private BroadcastReceiver mReceiver;

	protected abstract int getLayoutId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mTopBarView = new TextView(this);
		mTopBarView.setBackgroundResource(R.color.title);
		mTopBarView.setTextColor(0xFFFFFFFF);
		mTopBarView.setTextSize(18);
		mTopBarView.setPadding(24, 24, 24, 24);
		mTopBarView.setText(getTitle());
		root.addView(mTopBarView);
		// Inflating into root appends the layout under the bar, so a subclass can find its views
		// only after super.onCreate has run.
		getLayoutInflater().inflate(getLayoutId(), root);
		setContentView(root);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// The null check covers title changes that arrive before onCreate has built the bar.
		if (mTopBarView != null) {
			mTopBarView.setText(title);
		}
	}

	public View getTopBarView() {
		return mTopBarView;
	}

	public void hideSoftKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** Hands the broadcasts of these actions (in place of those given before) to handleReceiver. */
	protected void registerReceiver(String[] actions) {
		// Unregistering the earlier receiver keeps only one registered, so a second call replaces
		// the actions instead of adding to them.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				handleReceiver(context, intent);
			}
		};
		// The flag argument exists from API level 33; RECEIVER_NOT_EXPORTED keeps out broadcasts
		// sent by other apps.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
	}

	protected void handleReceiver(Context context, Intent intent) {
	}

	@Override
	protected void onDestroy() {
		// Screens that never registered skip this, and clearing the field keeps the receiver from
		// being unregistered twice.
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDestroy();
	}
}
