/*
 * Lists the two live classes from the test server and checks that clicking the second sets the
 * VideoView to that class's stream under the server's live path.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.widget.ListView;
import android.widget.VideoView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class LiveVideoActivityTest extends ServerTestCase {

	@Test
	public void listsTheLiveClassesAndPlaysOne() throws Exception {
		LiveVideoActivity a = Robolectric.buildActivity(LiveVideoActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.ListView_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// The rendered second row is passed with position 1 and id 1; the expected path 2.m3u8
		// names the second class.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(server.url() + "/live/2.m3u8", shadowOf((VideoView) a.findViewById(R.id.VideoView_live)).getVideoPath());
	}
}
