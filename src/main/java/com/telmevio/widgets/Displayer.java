package com.telmevio.widgets;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** Image-loader displayer that shows bitmaps with corners rounded by the given radius in pixels. */
public class Displayer extends RoundedBitmapDisplayer {

	public Displayer(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
