/*
 * Collects query parameters in insertion order, duplicates kept, and renders them form-encoded in
 * UTF-8; e.g. put("category_id", "201") gives "category_id=201", and a space becomes "+".
 */
package com.tormeren.android.asynchttp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {

	private List<NameValuePair> urlParams = new ArrayList<NameValuePair>();

	public void put(String key, String value) {
		urlParams.add(new BasicNameValuePair(key, value));
	}

	public String getParamString() {
		return URLEncodedUtils.format(urlParams, "UTF-8");
	}
}
