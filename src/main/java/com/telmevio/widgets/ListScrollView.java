package com.telmevio.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the product screens; the fragments inside decide per drag, through
 * requestDisallowInterceptTouchEvent, whether it or their own WebView scrolls.
 */
public class ListScrollView extends ScrollView {

	public ListScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
