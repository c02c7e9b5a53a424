/*
 * Opens the zero-price course page for product 301 and taps the second lesson in its directory
 * while the teacher details are shown. It then checks the lesson title view and the video path
 * built from the product id and lesson number.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;

/** The zero-price course page: a lesson tapped in its directory. */
public class LingBuy_VideoProActivityTest extends ExamTestCase {

	@Test
	public void aLessonTappedInTheDirectoryShowsItsDetailsAndPlays() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		final LingBuy_VideoProActivity a = Robolectric.buildActivity(LingBuy_VideoProActivity.class, new Intent()
				.putExtra("pro_ID", 301).putExtra("qiangStatTime", "2016/09/01 10:00:00").putExtra("activityId", "1"))
				.setup().get();
		final ListView list = (ListView) a.findViewById(R.id.xx_directory_listView);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// the teacher's details are open while the lesson is tapped
		a.findViewById(R.id.setvisible).performClick();
		// Runs the pending main-looper tasks so the details toggle has taken effect before the
		// item click.
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(null, 1, 1);
		// path1 starts empty and is set once a lesson is selected.
		waitFor(() -> !"".equals(a.path1));
		assertEquals("整式的加减", text(a, R.id.video_resourceTitle));
		// Position 1 gives lesson 2, so the path under the video host is mp4video/301-2.mp4.
		assertEquals(ConstUtil.IP_video + "/mp4video/301-2.mp4", a.path1);
	}
}
