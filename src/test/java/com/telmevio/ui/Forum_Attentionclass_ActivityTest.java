/*
 * Checks the two-pane forum chooser: forum types in one list and the forums of the selected type
 * in the other. The first type's three forums show initially, and the second type's two show after
 * that type is clicked.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.widget.ListView;

import com.telmevio.R;
import com.thinksky.info.ForumInfo;

public class Forum_Attentionclass_ActivityTest extends ExamTestCase {

	@Test
	public void listsTheForumsOfEachType() throws Exception {
		Forum_Attentionclass_Activity a = Robolectric.buildActivity(Forum_Attentionclass_Activity.class).setup().get();
		final ListView types = (ListView) a.findViewById(R.id.lv_mainlist);
		final ListView forums = (ListView) a.findViewById(R.id.lv_morelist);
		// Waits for both adapters, since either may still be null right after setup.
		waitFor(() -> types.getAdapter() != null && forums.getAdapter() != null);
		assertEquals(2, types.getAdapter().getCount());
		assertEquals(3, forums.getAdapter().getCount());
		shadowOf(types).performItemClick(1);
		assertEquals("家长交流", ((ForumInfo) forums.getAdapter().getItem(0)).getForumTitle());
		assertEquals(2, forums.getAdapter().getCount());
	}
}
