package com.telmevio.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView as tall as its content, for use inside a list row or a scroll view, which do the scrolling. */
public class MWebView extends WebView {

	public MWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
