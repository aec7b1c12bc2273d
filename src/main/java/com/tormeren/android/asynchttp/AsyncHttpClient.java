/*
 * Offers get and post entry points that each build an Apache HTTP request and pass it to
 * sendRequest; callers get no return value, only the handler's callback.
 */
package com.tormeren.android.asynchttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

// Sends each request on its own thread and hands the reply body to the handler on the main thread.
public class AsyncHttpClient {

	public void get(String url, RequestParams params,
			JsonHttpResponseHandler responseHandler) {
		if (params != null) {
			url += "&" + params.getParamString();
		}
		sendRequest(new HttpGet(url), responseHandler);
	}

	public void post(String url, HttpEntity entity,
			JsonHttpResponseHandler responseHandler) {
		HttpPost httppost = new HttpPost(url);
		httppost.setEntity(entity);
		sendRequest(httppost, responseHandler);
	}

	private void sendRequest(final HttpUriRequest request,
			final JsonHttpResponseHandler responseHandler) {
		// Bound to the main looper rather than the caller's, so the handler runs on the main
		// thread whichever thread called get or post.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A new DefaultHttpClient per request, so no connection state is kept between
					// calls.
					final String responseBody = EntityUtils.toString(new DefaultHttpClient()
							.execute(request).getEntity());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							responseHandler.handleSuccessMessage(responseBody);
						}
					});
				} catch (Exception e) {
					// A network or read failure is only logged and the handler is then not called,
					// so anyone waiting on it sees no reply.
					Log.e("log_tag", "Error in http connection " + e.toString());
				}
			}
		}).start();
	}
}
