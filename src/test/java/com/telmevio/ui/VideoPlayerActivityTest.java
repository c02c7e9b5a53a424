/*
 * Plays courses in the video screen against the test server, with Robolectric's media player
 * shadow told in advance which addresses it can open. open logs in user 1 and registers the intro
 * clip and the course's first lesson, each 600000 ms long. It then starts the screen for a pro_ID.
 * source and playing turn addresses into data sources, so tests compare what plays with what they
 * expect.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telmevio.R;
import com.telmevio.common.ConstUtil;

import io.vov.vitamio.widget.VideoView;

/** A course: play a free lesson, collect it, see and delete it in my footprints; a paid one stops after its trial. */
public class VideoPlayerActivityTest extends ExamTestCase {

	/** An address as the screen escapes it. */
	private static DataSource source(String url) {
		// URLEncoder encodes slashes, colons and spaces too, so / and : are put back and its + for
		// a space becomes %20. The Chinese characters of the intro's name stay percent-encoded.
		return DataSource.toDataSource(URLEncoder.encode(url).replace("%2F", "/").replace("%3A", ":").replace("+", "%20"));
	}

	/** The address the screen plays, null when it plays none. */
	private static DataSource playing(VideoPlayerActivity a) {
		VideoView v = (VideoView) a.findViewById(R.id.myVideo);
		// The player is private to the VideoView, so it is read by reflection to reach its
		// shadow's data source.
		MediaPlayer p = ReflectionHelpers.getField(v, "player");
		return v.isPlaying() ? shadowOf(p).getDataSource() : null;
	}

	private static final String INTRO = "/mp4video/试学问片头.mp4";

	private VideoPlayerActivity open(int proId) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("SXW", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
		loginAs(app, "1");
		for (String url : new String[] { ConstUtil.IP_video + INTRO, ConstUtil.IP_video + "/mp4video/" + proId + "-1.mp4" }) {
			// The shadow only opens addresses registered before the screen asks for them, with a
			// duration of 600000 ms and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(source(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
		}
		// The course id travels as the int extra pro_ID.
		return Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("pro_ID", proId)).setup().get();
	}

	@Test
	public void playsAFreeLessonCollectsItAndDeletesItFromMyFootprints() throws Exception {
		final VideoPlayerActivity a = open(301);
		// Once the course loads, the intro plays first.
		waitFor(() -> source(ConstUtil.IP_video + INTRO).equals(playing(a)));
		// a lesson that the course no longer has is not found, and no other is played or counted
		JsonObject lesson = server.store.find("products", "pro_ID", "301").getAsJsonArray("parts").get(0).getAsJsonObject();
		// The lesson is changed in the server store itself, so the screen's next request sees
		// identifier 301-0, for which no media was registered.
		lesson.addProperty("identifier", "301-0");
		a.findViewById(R.id.mainplaybtn).performClick();
		// A negative outcome has nothing to wait for, so the app's threads are joined and queued
		// main-thread work is run before checking that hitNum stayed 0 and the intro still plays.
		joinAppThreads();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, lesson.get("hitNum").getAsInt());
		assertEquals(source(ConstUtil.IP_video + INTRO), playing(a));
		// Restoring 301-1 matches the address registered in open, so the same button now plays the
		// lesson.
		lesson.addProperty("identifier", "301-1");
		a.findViewById(R.id.mainplaybtn).performClick();
		waitFor(() -> source(ConstUtil.IP_video + "/mp4video/301-1.mp4").equals(playing(a)));
		a.findViewById(R.id.collect_imageButton).performClick();
		waitFor(() -> server.store.where("collections", "uid", "1").size() == 1);
		a.findViewById(R.id.xx_footprint_button).performClick();
		waitFor(() -> a.findViewById(R.id.xx_footprint_listView) != null
				&& ((ListView) a.findViewById(R.id.xx_footprint_listView)).getAdapter().getCount() == 1);
		// Ticking the row's box, deleting, and confirming the dialog's positive button removes the
		// footprint, and the test waits until user 1 has none left in the store.
		a.findViewById(R.id.xx_footprint_checkBox1).performClick();
		a.findViewById(R.id.xx_footprint_delete_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		waitFor(() -> server.store.where("footprints", "uid", "1").isEmpty());
	}

	@Test
	public void aCourseThatIsNotFoundClosesItsLoadingDialog() throws Exception {
		final VideoPlayerActivity a = open(999);
		// Nothing is awaited here either; joining and draining lets the failed lookup finish
		// before the private videoDialog field is checked to be closed.
		joinAppThreads();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((Dialog) ReflectionHelpers.getField(a, "videoDialog")).isShowing());
	}

	@Test
	public void anUnboughtPaidLessonStopsAfterItsTrial() throws Exception {
		final VideoPlayerActivity a = open(302);
		// The buy layout showing marks course 302 as not bought by user 1.
		waitFor(() -> a.findViewById(R.id.layoutbuy1).isShown());
		a.findViewById(R.id.mainplaybtn).performClick();
		waitFor(() -> playing(a) != null);
		// Advancing the main looper's clock by 302 seconds goes past a five-minute trial of 300
		// seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(302));
		// Once the trial ends, nothing plays and the trial text starts with 五分钟已到.
		waitFor(() -> playing(a) == null && text(a, R.id.fivemintestext).startsWith("五分钟已到"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Stopping the trial creates no order for user 1.
		assertEquals(0, server.store.where("orders", "uid", "1").size());
	}
}
