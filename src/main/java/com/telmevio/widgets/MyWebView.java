package com.telmevio.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** The product-details WebView: as tall as its content inside the screen's scroll view. */
public class MyWebView extends MWebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
