/*
 * Stand-in for the Vitamio playback controls (not the real library): Android's own MediaController,
 * anchored to the container the caller gives.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;

public class MediaController extends android.widget.MediaController {

	public MediaController(Context context, boolean fromXml, View container) {
		super(context);
		setAnchorView(container);
	}
}
