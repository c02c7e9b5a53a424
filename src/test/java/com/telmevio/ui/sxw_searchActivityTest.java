/*
 * Covers the search screen and its result list against the test server. product adds rows to the
 * server's products table for a search to find. A search trims the keyword, hands it to the result
 * list and logs it for the user. Results open an exam message screen, a timed exam's screen or the
 * video player. The search screen also shows hot words and the user's history, whose delete
 * removes a row from the list at once and from the server afterwards.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class sxw_searchActivityTest extends ServerTestCase {

	/**
	 * Each call inserts a products row keyed by pro_ID, holding only a name and a shop price.
	 */
	private void product(String name, int price) {
		JsonObject row = new JsonObject();
		row.addProperty("pro_Name", name);
		row.addProperty("pro_ShopPrice", price);
		server.store.insert("products", "pro_ID", row);
	}

	@Test
	public void searchesByKeywordAndKeepsTheLog() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		product("七年级几何单元测试", 0);
		product("八年级英语练习", 5);
		product("八年级几何练习", 8);
		sxw_searchActivity a = Robolectric.buildActivity(sxw_searchActivity.class).setup().get();
		((EditText) a.findViewById(R.id.EditText_search)).setText(" 几何 ");
		a.searchClick(null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("几何", next.getStringExtra("keyword"));

		sxw_search_result_listActivity r = Robolectric.buildActivity(sxw_search_result_listActivity.class, next).setup().get();
		final ListView list = (ListView) r.findViewById(R.id.ListView_list);
		waitFor(() -> list.getAdapter() != null);
		// Of the three added products, the two names holding 几何 match, and 八年级英语练习 does not.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("八年级几何练习", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		// The search also writes a searchlogs row for user 1 with the trimmed keyword.
		assertEquals("几何", server.store.where("searchlogs", "uid", "1").get(0).get("keyword").getAsString());
	}

	/**
	 * Exam rows start their screen only after a server reply, so the started intent is awaited
	 * before it is taken.
	 */
	private static Intent next(final Activity a) throws Exception {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void aResultOpensItsExamOrCourse() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		sxw_search_result_listActivity r = Robolectric.buildActivity(sxw_search_result_listActivity.class,
				new Intent().putExtra("keyword", "数学")).setup().get();
		final ListView list = (ListView) r.findViewById(R.id.ListView_list);
		waitFor(() -> list.getAdapter() != null);
		// 七年级数学单元测试, 八年级数学练习, 七年级数学期中联考, 九年级数学定时考场 (a timed one), 七年级数学模拟任务, 七年级数学同步课堂 (a course)
		assertEquals(6, list.getAdapter().getCount());
		// Row 0, exam 1, opens ShiShi_ExaminationMessageActivity with its id as a string extra.
		list.performItemClick(null, 0, 0);
		Intent exam = next(r);
		assertEquals(ShiShi_ExaminationMessageActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("1", exam.getStringExtra("examId"));
		// Row 3, the timed exam 6, opens ShiShi_FreeExamMsg_Activity instead.
		list.performItemClick(null, 3, 3);
		exam = next(r);
		assertEquals(ShiShi_FreeExamMsg_Activity.class.getName(), exam.getComponent().getClassName());
		assertEquals("6", exam.getStringExtra("examId"));
		list.performItemClick(null, 5, 5);
		// The course row's intent is taken without waiting and carries pro_ID 301 as an int.
		Intent course = shadowOf(r).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), course.getComponent().getClassName());
		assertEquals(301, course.getIntExtra("pro_ID", 0));
	}

	@Test
	public void opensAHotWordAndDeletesAHistoryWord() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		// History is seeded straight into the searchlogs rows for user 1, first 物理 and then 英语.
		for (String key : new String[] { "物理", "英语" }) {
			JsonObject log = new JsonObject();
			log.addProperty("uid", "1");
			log.addProperty("keyword", key);
			server.store.rows("searchlogs").add(log);
		}
		sxw_searchActivity a = Robolectric.buildActivity(sxw_searchActivity.class).setup().get();
		final GridView hot = (GridView) a.findViewById(R.id.GridView_hot);
		final ListView history = (ListView) a.findViewById(R.id.ListView_history);
		// The hot grid must hold 12 words and the history both seeded rows.
		waitFor(() -> hot.getAdapter().getCount() == 12 && history.getAdapter().getCount() == 2);
		hot.getAdapter().getView(0, null, hot).findViewById(R.id.RelativeLayout_keywork).performClick();
		// The first hot word, 数学, is passed on as the keyword.
		assertEquals("数学", shadowOf(a).getNextStartedActivity().getStringExtra("keyword"));

		View first = history.getAdapter().getView(0, null, history);
		// History is listed newest first, so 英语, added last, is row 0.
		assertEquals("英语", ((TextView) first.findViewById(R.id.TextView_keywork)).getText().toString());

		first.findViewById(R.id.RelativeLayout_del).performClick();
		// The list drops the row at once, before the server has answered; the store is then
		// awaited until only 物理 remains.
		assertEquals(1, history.getAdapter().getCount());
		waitFor(() -> server.store.where("searchlogs", "uid", "1").size() == 1);
		assertEquals("物理", server.store.where("searchlogs", "uid", "1").get(0).get("keyword").getAsString());
	}
}
