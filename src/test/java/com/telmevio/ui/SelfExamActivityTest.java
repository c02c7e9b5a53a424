/*
 * Simulates a shake with a fake accelerometer event and checks that SelfExamActivity then starts
 * an exam screen. The started intent carries a product id and an exam id, and these must match a
 * product in the server store. shake and next are package-visible static helpers.
 */
package com.telmevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.gson.JsonObject;
import com.telmevio.ServerTestCase;

public class SelfExamActivityTest extends ServerTestCase {

	/** Shakes the phone: a hard jolt along x. */
	static void shake() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		// The sensor is registered before the event is sent, so the screen's listener receives it.
		// An x of 25 against gravity's 9.8 on z is the jolt.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 25, 0, 9.8f }).build());
	}

	/**
	 * Waits until the activity has started another screen, then takes that intent off the queue.
	 */
	static Intent next(final Activity a) throws Exception {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void shakeToGetAnExam() throws Exception {
		SelfExamActivity a = Robolectric.buildActivity(SelfExamActivity.class).setup().get();
		shake();
		Intent intent = next(a);
		JsonObject product = server.store.find("products", "pro_ID", intent.getStringExtra("proid"));
		// The examId extra must be the exam_id of the product that the proid extra names.
		assertEquals(product.get("exam_id").getAsString(), intent.getStringExtra("examId"));
		String screen = intent.getComponent().getClassName();
		// Either intro screen is accepted, because the app, not the test, chooses which exam the
		// shake yields.
		assertTrue(screen.equals(ShiShi_ExaminationMessageActivity.class.getName())
				|| screen.equals(ShiShi_FreeExamMsg_Activity.class.getName()));
	}
}
