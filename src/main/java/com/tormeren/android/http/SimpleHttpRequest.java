/*
 * Performs blocking HTTP calls and returns each response parsed as a JSON object. Post and both
 * Get overloads funnel into Execute, which always sends an HttpPost on a fresh DefaultHttpClient.
 * Post puts its entity in the request body, while the Get overloads put parameters in the query
 * string and send no body. Any failure reaches callers of the public methods wrapped in a
 * RuntimeException.
 */
package com.tormeren.android.http;

import android.util.Log;

import com.tormeren.android.asynchttp.RequestParams;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SimpleHttpRequest {

	public JSONObject Post(String url, HttpEntity entity) {
		JSONObject jObj = null;
		try {
			jObj = Execute(url, entity);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		return jObj;
	}

	/**
	 * Parameters travel in the URL, not the body; the request itself still goes out as a POST with
	 * no entity.
	 */
	public JSONObject Get(String url, RequestParams params) {
		JSONObject jObj = null;
		try {
			jObj = Execute(getUrlWithQueryString(url, params), null);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		return jObj;
	}

	public JSONObject Get(String url) {

		JSONObject jObj = null;
		try {
			jObj = Execute(url, null);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		return jObj;
	}

	/**
	 * The body is buffered and read before the status is checked, so a status of 300 or more
	 * throws HttpResponseException with the code and reason even when a body came back. Connection
	 * errors are logged under log_tag and rethrown unchanged.
	 */
	protected JSONObject Execute(String url, HttpEntity entity)
			throws Exception {

		HttpResponse response = null;
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			if (entity != null) {
				httppost.setEntity(entity);
			}
			response = httpclient.execute(httppost);
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
			throw e;
		}

		String responseBody = null;
		try {
			HttpEntity temp = response.getEntity();
			HttpEntity entityResponse = null;
			if (temp != null) {
				entityResponse = new BufferedHttpEntity(temp);
			}
			responseBody = EntityUtils.toString(entityResponse);
		} catch (IOException e) {
			throw new Exception(e);
		}

		StatusLine status = response.getStatusLine();
		if (status.getStatusCode() >= 300) {
			throw new HttpResponseException(status.getStatusCode(),
					status.getReasonPhrase());
		}
		Object parsedResponse;
		try {
			parsedResponse = parseResponse(responseBody);
		} catch (JSONException e) {
			throw new Exception(e.getMessage());
		}
		// The top-level JSON value must be an object; a reply that is an array or a bare value
		// makes this cast throw ClassCastException.
		return (JSONObject) parsedResponse;
	}

	protected Object parseResponse(String responseBody) throws JSONException {

		return new JSONTokener(responseBody).nextValue();

	}

	/**
	 * Example: if getParamString returns id=5, a.php becomes a.php?&id=5 and a.php?Get=1 becomes
	 * a.php?Get=1&id=5. A null params leaves the URL unchanged.
	 */
	private String getUrlWithQueryString(String url, RequestParams params) {

		if (params != null) {

			String paramString = params.getParamString();
			url += (url.contains("?") ? "&" : "?&") + paramString;
		}

		return url;
	}

}
