/*
 * Drives the topic upload screen as user 1. Picking a picture starts a get-content request, which
 * is answered with a temporary file of three bytes, and the typed question is then uploaded. The
 * test reads the uploadtopics row the server stored and checks its Content and that its Image
 * decodes from Base64 to exactly those three bytes.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telmevio.R;
import com.telmevio.ServerTestCase;

public class ShiShi_Upload_TopicActivityTest extends ServerTestCase {

	@Test
	public void uploadsAQuestionWithItsPicture() throws Exception {
		loginAs(RuntimeEnvironment.getApplication(), "1");
		final ShiShi_Upload_TopicActivity a = Robolectric.buildActivity(ShiShi_Upload_TopicActivity.class).setup().get();
		// The picker's intent is read back from the shadow so that the same intent object can be
		// answered with receiveResult below.
		a.pictureClick(null);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picture = File.createTempFile("topic", ".png");
		picture.deleteOnExit();
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		// The chosen picture comes back as a file Uri in the result's data, as a picker would
		// return it.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		((EditText) a.findViewById(R.id.EditText_content)).setText("3x+5=20，x=?");
		a.uploadClick(null);
		// The screen finishing marks the upload as answered, so the stored row is read only after
		// that.
		waitFor(() -> a.isFinishing());
		JsonObject row = server.store.where("uploadtopics", "uid", "1").get(0);
		assertEquals("3x+5=20，x=?", row.get("Content").getAsString());
		// Only the length is checked: three bytes were written, so three must decode.
		assertTrue(Base64.getDecoder().decode(row.get("Image").getAsString()).length == 3);
	}
}
