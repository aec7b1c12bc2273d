/*
 * Parses a reply body as JSON and calls the onSuccess overload for an object or an array;
 * subclasses override the one they expect, and the other stays a no-op.
 */
package com.tormeren.android.asynchttp;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHttpResponseHandler {

	public void onSuccess(JSONObject response) {
	}

	public void onSuccess(JSONArray response) {
	}

	protected void handleSuccessMessage(String responseBody) {
		try {
			Object jsonResponse = new JSONTokener(responseBody).nextValue();
			// Any other top-level value, such as a bare string or number, calls neither overload;
			// a body that is not JSON is only logged.
			if (jsonResponse instanceof JSONObject) {
				onSuccess((JSONObject) jsonResponse);
			} else if (jsonResponse instanceof JSONArray) {
				onSuccess((JSONArray) jsonResponse);
			}
		} catch (JSONException e) {
			Log.e("log_tag", "Error parsing data " + e.toString());
		}
	}
}
