package com.telmevio.widgets;

import java.util.ArrayList;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/** One-line ticker: shows each text of its list in turn, rolling the next one in from below. */
public class AutoScrollTextView extends TextView implements Runnable, View.OnClickListener {

	private static final int INTERVAL = 3000;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private ArrayList<String> textList = new ArrayList<String>();
	private int index;
	private OnItemClickListener onItemClickListener;

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.END);
		setOnClickListener(this);
	}

	public void setTextList(ArrayList<String> textList) {
		this.textList = textList;
		index = 0;
		setText(textList.isEmpty() ? "" : textList.get(0));
	}

	public void startAutoScroll() {
		removeCallbacks(this);
		postDelayed(this, INTERVAL);
	}

	public void stopAutoScroll() {
		removeCallbacks(this);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public void run() {
		if (textList.isEmpty()) {
			postDelayed(this, INTERVAL);
			return;
		}
		index = (index + 1) % textList.size();
		setText(textList.get(index));
		Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		in.setDuration(500);
		startAnimation(in);
		postDelayed(this, INTERVAL);
	}

	@Override
	public void onClick(View v) {
		if (onItemClickListener != null && !textList.isEmpty()) {
			onItemClickListener.onItemClick(index);
		}
	}
}
