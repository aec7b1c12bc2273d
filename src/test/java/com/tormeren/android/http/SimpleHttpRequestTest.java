/*
 * Checks the blocking SimpleHttpRequest against the web site service. A posted row comes back with
 * an id and shows up in the full list. It also shows up in a category query built with
 * RequestParams. A path outside the service raises an error.
 */
package com.tormeren.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormeren.android.asynchttp.RequestParams;

import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimpleHttpRequestTest {
	public static final String URL = "http://webservice.example/WebService/WebSiteInfoService.php";

	/**
	 * Shared with WebSiteInfoDaoTest. Posts a row with id 0 so the service assigns one, and
	 * returns the first row of the reply's posts array.
	 */
	public static JSONObject createWebSite(String name, long category_id) throws Exception {
		JSONObject row = new JSONObject().put("id", 0).put("name", name).put("description", name + " site")
				.put("link", "http://" + name + ".example/").put("category_id", category_id).put("user_id", 1);
		return new SimpleHttpRequest().Post(URL + "?Create=1", new ByteArrayEntity(row.toString().getBytes("UTF8")))
				.getJSONArray("posts").getJSONObject(0);
	}

	@Test
	public void postCreatesRowsThatGetReads() throws Exception {
		long id = createWebSite("epsilon", 201).getLong("id");
		assertTrue(id > 0);

		SimpleHttpRequest request = new SimpleHttpRequest();
		JSONArray all = request.Get(URL + "?GetAllWebSiteInfo=1").getJSONArray("posts");
		assertTrue(all.toString().contains("\"name\":\"epsilon\""));

		RequestParams params = new RequestParams();
		params.put("category_id", "201");
		JSONArray byCategory = request.Get(URL + "?GetAllWebSiteInfoByCategoryID=1", params).getJSONArray("posts");
		// Exactly one row is expected, so no other test may put rows in category 201.
		assertEquals(1, byCategory.length());
		assertEquals(id, byCategory.getJSONObject(0).getLong("id"));
	}

	@Test(expected = RuntimeException.class)
	public void getReportsAnErrorStatus() {
		// This path lies outside the WebService directory, and Get must turn the error reply into
		// a RuntimeException.
		new SimpleHttpRequest().Get("http://webservice.example/Missing.php");
	}
}
