/*
 * Opens the video courses for question 1001. It checks that the grid shows a single course and
 * that clicking it opens the video player on pro_ID 301.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.widget.GridView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class sxw_report_video_produceActivityTest extends ServerTestCase {

	@Test
	public void opensTheVideoCoursesOfAQuestion() throws Exception {
		// question 1001 is on the grade 7 maths paper: the grade 7 maths course 301
		sxw_report_video_produceActivity a = Robolectric.buildActivity(sxw_report_video_produceActivity.class,
				new Intent().putExtra("quesid", "1001")).setup().get();
		final GridView grid = (GridView) a.findViewById(R.id.gridView_video);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		// The clickable part of a cell is its RelativeLayout_click, reached on a view the adapter
		// builds for position 0.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.RelativeLayout_click).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(301, intent.getIntExtra("pro_ID", 0));
	}
}
