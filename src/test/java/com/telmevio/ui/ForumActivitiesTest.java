/*
 * Exercises the forum screens against the test server: the hot-topic index and a post's detail,
 * the featured list, and a section page that puts forum buttons in a list header. The list helper
 * waits until a ListView holds an expected number of non-header rows. The title helper renders a
 * row to read its title text, so the tests compare rows by what the adapter actually binds.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class ForumActivitiesTest extends ServerTestCase {

	/**
	 * Renders the row with no convertView and no parent and reads its title view, so the adapter's
	 * own binding is what gets checked.
	 */
	private static String title(ListAdapter adapter, int position) {
		return ((TextView) adapter.getView(position, null, null).findViewById(R.id.txt_title)).getText().toString();
	}

	private static ListView list(Forum_Index_Activity a, int count) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.ListView_list);
		// Header rows are subtracted because the section page puts its forum buttons in a header,
		// so a count of 1 there means one post.
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == count);
		return list;
	}

	@Test
	public void hotTopicsComeMostViewedFirstAndOpenTheirPost() throws Exception {
		Forum_Index_Activity a = Robolectric.buildActivity(Forum_Index_Activity.class).setup().get();
		ListView list = list(a, 4);
		assertEquals("一元一次方程移项要变号吗？", title(list.getAdapter(), 0));
		assertEquals("孩子做作业拖拉怎么办", title(list.getAdapter(), 3));

		// The click goes to the LinearLayout_new view of a freshly rendered row, not through the
		// ListView's item click.
		list.getAdapter().getView(0, null, list).findViewById(R.id.LinearLayout_new).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Forum_Postdetail_Activity.class.getName(), next.getComponent().getClassName());
		final Forum_Postdetail_Activity d = Robolectric.buildActivity(Forum_Postdetail_Activity.class, next).setup().get();
		assertEquals("3x+5=20，把5移到右边是不是变成-5？", ((TextView) d.findViewById(R.id.TextView_content)).getText().toString());
		waitFor(() -> ((TextView) d.findViewById(R.id.TextView_time)).getText().toString().equals("Bob  2016/03/05 19:10:00  49次浏览"));
		// The stored view_count of post 3 matches the 49 the detail screen displays.
		assertEquals(49, server.store.find("posts", "id", "3").get("view_count").getAsInt());
	}

	@Test
	public void featuredPostsOnly() throws Exception {
		ListView list = list(Robolectric.buildActivity(jhb_listActivity.class).setup().get(), 2);
		assertEquals("我的错题本整理方法", title(list.getAdapter(), 0));
		assertEquals("分数加法怎么通分？", title(list.getAdapter(), 1));
	}

	@Test
	public void aSectionShowsItsForumsAndTheChosenForumsPosts() throws Exception {
		Forum_Subclass_Activity a = Robolectric.buildActivity(Forum_Subclass_Activity.class,
				new Intent().putExtra("formTypeId", "6")).setup().get();
		ListView list = list(a, 1);
		// The wrapped adapter holds only posts, so its position 0 is the first post rather than
		// the header.
		ListAdapter posts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals("答疑论坛", ((TextView) a.findViewById(R.id.ss_title_text)).getText().toString());
		assertEquals("分数加法怎么通分？", title(posts, 0));
		// Position 0 of the header-aware adapter is the header itself: a LinearLayout with one
		// button per forum of section 6.
		LinearLayout forums = (LinearLayout) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
		assertEquals(3, forums.getChildCount());

		View middle = forums.getChildAt(1);
		assertEquals("初中答疑", ((Button) middle).getText().toString());
		middle.performClick();
		// Clicking the second forum button reloads the same wrapped adapter with that forum's
		// posts, so posts is polled instead of fetched again.
		waitFor(() -> title(posts, 0).equals("一元一次方程移项要变号吗？"));
	}
}
