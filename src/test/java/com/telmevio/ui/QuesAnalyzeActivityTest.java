/*
 * Exercises the question analysis screen for question 1001. The extras give it a text analysis,
 * voice and video URLs and prices of 2 and 5 coins. Tests read the text analysis and buy the paid
 * video and user uploads against the user's Capital coin balance in the server store. They also
 * open a picture analysis and its child picture, and page through the upload list with refresh and
 * load-more. confirm presses the purchase dialog's positive button, openedVideo takes the started
 * player intent, and ids reads the analysis ids the list holds.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telmevio.R;
import com.telmevio.ServerTestCase;
import com.telmevio.bean.QuestionByIdListModel;

public class QuesAnalyzeActivityTest extends ServerTestCase {

	/** Question 1001's analyses, as the result screen opens them from GetQuestionExplans. */
	private static QuesAnalyzeActivity open() {
		return Robolectric.buildActivity(QuesAnalyzeActivity.class, new Intent().putExtra("quesid", "1001")
				.putExtra("exam_ques_explain", "文字解析<p>1加1等于2，选B。</p>").putExtra("voiceUrl", "/voice/q1001.amr")
				.putExtra("videoUrl", "/video/q1001.mp4").putExtra("voicePrice", "2").putExtra("videoExplanPrice", "5"))
				.setup().get();
	}

	@Test
	public void readsTheTextAnalysis() {
		QuesAnalyzeActivity a = open();
		a.findViewById(R.id.tv_text_analyze).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.scroll_view_text).getVisibility());
		// Only the paragraph's text is shown. The prefix before the <p> and the tags in the extra
		// do not appear.
		assertEquals("1加1等于2，选B。", ((TextView) a.findViewById(R.id.tv_text)).getText().toString());
	}

	@Test
	public void buysTheVideoAnalysisOnlyWithEnoughCoins() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		JsonObject user = server.store.find("users", "UID", "1");
		// 4 coins is one short of the video price of 5.
		user.addProperty("Capital", 4);
		final QuesAnalyzeActivity a = open();
		a.findViewById(R.id.iv_play).performClick();
		confirm(null);
		waitFor(() -> "学习币余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// The refused purchase leaves the balance untouched.
		assertEquals(4, user.get("Capital").getAsInt());

		user.addProperty("Capital", 5);
		a.findViewById(R.id.iv_play).performClick();
		confirm(ShadowDialog.getLatestDialog());
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent video = shadowOf(a).getNextStartedActivity();
		assertEquals(ss_video_analysisActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("/video/q1001.mp4", video.getStringExtra("shipinUrl"));
		// 5 minus the price of 5 leaves 0.
		assertEquals(0, user.get("Capital").getAsInt());

		// bought: it plays at once
		a.findViewById(R.id.iv_play).performClick();
		// The play icon hides without another purchase dialog, which shows that the paid video
		// starts at once.
		waitFor(() -> a.findViewById(R.id.iv_play).getVisibility() == View.GONE);
	}

	@Test
	public void aBoughtUploadOpensOnlyItself() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		JsonObject user = server.store.find("users", "UID", "1");
		user.addProperty("Capital", 6);
		// The copy of upload 2, with a new id and video, has the same price as its original.
		JsonObject other = server.store.find("userexplains", "E_Id", "2").deepCopy();
		other.addProperty("E_Id", 5);
		other.addProperty("E_Video", "/upload/q1001-5.mp4");
		server.store.rows("userexplains").add(other);
		final QuesAnalyzeActivity a = open();
		a.findViewById(R.id.tv_list_analyze).performClick();
		final ListView list = (ListView) a.findViewById(R.id.lv_listview);
		// Row 0 is the list header, so row i holds analysis i. Row 5 is the copy and row 2 its
		// original.
		waitFor(() -> list.getAdapter().getCount() > 5);
		// the second video upload at the same price bought first: it opens, and again at once; the first is still for sale
		list.getAdapter().getView(5, null, list).findViewById(R.id.iv_videoanalyze_content).performClick();
		confirm(null);
		assertEquals("/upload/q1001-5.mp4", openedVideo(a));
		// 6 minus 3 leaves 3, so one upload costs 3 coins. The second tap below opens the video
		// again without a dialog or a charge.
		assertEquals(3, user.get("Capital").getAsInt());
		list.getAdapter().getView(5, null, list).findViewById(R.id.iv_videoanalyze_content).performClick();
		assertEquals("/upload/q1001-5.mp4", openedVideo(a));
		// Keeps the last dialog so confirm waits for a new purchase question for row 2 and does
		// not press this old one.
		Dialog first = ShadowDialog.getLatestDialog();
		list.getAdapter().getView(2, null, list).findViewById(R.id.iv_videoanalyze_content).performClick();
		confirm(first);
		// 3 minus 3 reaches 0, so the original upload was still unpaid and is charged in full.
		waitFor(() -> user.get("Capital").getAsInt() == 0);
	}

	@Test
	public void opensAPictureAnalysisAndOneOfItsMarkers() throws Exception {
		final QuesAnalyzeActivity a = open();
		a.findViewById(R.id.tv_list_analyze).performClick();
		final ListView list = (ListView) a.findViewById(R.id.lv_listview);
		waitFor(() -> list.getAdapter().getCount() > 4);
		View picture = list.getAdapter().getView(4, null, list);
		picture.findViewById(R.id.iv_videoanalyze_content).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		final AnalyzeTypeFourShowActivity four = Robolectric.buildActivity(AnalyzeTypeFourShowActivity.class, next)
				.setup().get();
		final ViewGroup image = (ViewGroup) four.findViewById(R.id.rl_image_act);
		// the picture, an audio marker and a magnifier marker
		waitFor(() -> image.getChildCount() == 3);
		// The third child of the image layout opens a child picture screen.
		image.getChildAt(2).performClick();
		AnalyChildActivity child = Robolectric.buildActivity(AnalyChildActivity.class,
				shadowOf(four).getNextStartedActivity()).setup().get();
		// the child picture and its one audio marker
		assertEquals(2, ((ViewGroup) child.findViewById(R.id.rl_image_act)).getChildCount());
	}

	@Test
	public void aRefreshShowsTheFirstPageAndLoadingGoesOnFromIt() throws Exception {
		// Copies of analysis 1 with ids 5 to 8, added to the four seeded analyses, make eight.
		// That is more than one page of six.
		for (int id = 5; id <= 8; id++) {
			JsonObject more = server.store.find("userexplains", "E_Id", "1").deepCopy();
			more.addProperty("E_Id", id);
			server.store.rows("userexplains").add(more);
		}
		final QuesAnalyzeActivity a = open();
		final ListView list = (ListView) a.findViewById(R.id.lv_listview);
		// six rows a page, and the list's header and footer
		waitFor(() -> list.getAdapter().getCount() == 8);
		a.onLoad();
		// Ten is the header, the footer and eight analyses once the second page is in.
		waitFor(() -> list.getAdapter().getCount() == 10);
		a.onRefresh();
		// A refresh goes back to one page of six, eight items in all. The wait is for any change
		// from 10.
		waitFor(() -> list.getAdapter().getCount() != 10);
		assertEquals("[1, 2, 3, 4, 5, 6]", ids(list));
		a.onLoad();
		waitFor(() -> list.getAdapter().getCount() != 8);
		// Loading after the refresh continues from page two, so ids 7 and 8 follow with no repeats
		// and no gap.
		assertEquals("[1, 2, 3, 4, 5, 6, 7, 8]", ids(list));
	}

	/** The analyses' ids, as the list shows them. */
	private static String ids(ListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		// Starts at 1 and stops before the last item, which skips the header and footer the
		// adapter counts.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
			ids.add(((QuestionByIdListModel.DataBean) list.getAdapter().getItem(i)).getE_Id());
		}
		return ids.toString();
	}

	/** Waits for the video player that the screen opens, and gives its address. */
	private static String openedVideo(final QuesAnalyzeActivity a) throws Exception {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent video = shadowOf(a).getNextStartedActivity();
		assertEquals(ss_video_analysisActivity.class.getName(), video.getComponent().getClassName());
		return video.getStringExtra("shipinUrl");
	}

	/** Waits for the purchase question (a dialog other than the one before) and says yes. */
	private static void confirm(final Dialog before) throws Exception {
		// The check against the earlier dialog makes it wait for a newly shown purchase question,
		// so an old one is not pressed again.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
	}
}
