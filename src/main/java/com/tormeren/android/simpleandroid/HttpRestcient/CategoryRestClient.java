/*
 * Puts the category service address in front of a caller's query and forwards the request to one
 * AsyncHttpClient shared by every call through this class.
 */
package com.tormeren.android.simpleandroid.HttpRestcient;

import android.content.Context;

import com.tormeren.android.asynchttp.AsyncHttpClient;
import com.tormeren.android.asynchttp.JsonHttpResponseHandler;
import com.tormeren.android.asynchttp.RequestParams;

import org.apache.http.HttpEntity;

public class CategoryRestClient {
	/**
	 * Ends with "?", so url is the query alone; e.g. get("op=1", h) requests
	 * CategoryService.php?op=1 on this host.
	 */
	private static final String BASE_URL = "http://webservice.example/WebService/CategoryService.php?";

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, JsonHttpResponseHandler responseHandler) {
		client.get(BASE_URL + url, null, responseHandler);
	}

	public static void get(String url, RequestParams params,
			JsonHttpResponseHandler responseHandler) {
		client.get(BASE_URL + url, params, responseHandler);
	}

	public static void post(Context context, String url, HttpEntity entity,
			String jsonParams, JsonHttpResponseHandler responseHandler) {
		// Sends entity as the request body to the prefixed address; the reply goes to
		// responseHandler.
		client.post(BASE_URL + url, entity, responseHandler);
	}
}
