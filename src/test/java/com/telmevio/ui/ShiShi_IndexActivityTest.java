/*
 * Loads the ranking on ShiShi_IndexActivity from the test server and checks that tapping an empty
 * slot starts nothing while a filled slot opens its product. A second test checks that the loading
 * dialog is dismissed when the server is unreachable.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class ShiShi_IndexActivityTest extends ServerTestCase {

	@Test
	public void anEmptyRankingSlotDoesNothingAndAFilledOneOpensItsExam() throws Exception {
		// Removing the third ranking row leaves slot 3 empty.
		server.store.rows("zhongbang").remove(2);
		final ShiShi_IndexActivity a = Robolectric.buildActivity(ShiShi_IndexActivity.class).setup().get();
		final TextView second = (TextView) a.findViewById(R.id.txtZbxmTitle2);
		// A filled second title shows the ranking has arrived.
		waitFor(() -> second.getText().length() > 0);
		((View) a.findViewById(R.id.imgView_yjs3).getParent()).performClick();
		// The click goes to the image's parent, the tappable slot, and an empty slot must start
		// nothing.
		assertNull(shadowOf(a).getNextStartedActivity());
		((View) a.findViewById(R.id.imgView_yjs2).getParent()).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// The proid extra must be the product id of slot 2, 104.
		assertEquals("104", shadowOf(a).getNextStartedActivity().getStringExtra("proid"));
	}

	@Test
	public void theLoadingDialogClosesWhenTheServerIsGone() throws Exception {
		server.stop();
		Robolectric.buildActivity(ShiShi_IndexActivity.class).setup();
		joinAppThreads();
		// The dialog check waits until the failed request's thread has ended, because the dismiss
		// follows that failure.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
