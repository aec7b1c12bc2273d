/*
 * Stores only object replies; an array reply reaches the base class no-op, and await then runs out
 * of rounds and fails.
 */
package com.tormeren.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormeren.android.asynchttp.JsonHttpResponseHandler;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;

// Keeps the reply that the async client hands over, and idles the main looper until it comes.
public class RecordingHandler extends JsonHttpResponseHandler {
	private JSONObject response;

	@Override
	public void onSuccess(JSONObject response) {
		this.response = response;
	}

	public JSONObject await() throws InterruptedException {
		idleUntil(() -> response != null);
		return response;
	}

	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of a 10 ms sleep, about five seconds plus idling time; each round runs
		// whatever background threads have posted to the main looper.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(condition.getAsBoolean());
	}
}
