/*
 * Implements the web site entry operations against a PHP web service, mirroring CategoryDao.
 * Create and Modify serialize all six WebSiteInfo fields into a UTF-8 JSON body and post it
 * through WebSiteInfoRestClient, signalling success via the CategoryDao.OnSuccessMessageHandler
 * given at construction. Delete reuses CategoryDao.DeleteRow, and the lookups without a handler,
 * plus GetTotalRowCount, block on SimpleHttpRequest and decode the reply's posts array. The
 * lookups that take a handler only start a WebSiteInfoRestClient request and return null.
 */
package com.tormeren.android.simpleandroid.dao.impl;

import android.content.Context;

import com.tormeren.android.asynchttp.JsonHttpResponseHandler;
import com.tormeren.android.asynchttp.RequestParams;
import com.tormeren.android.http.SimpleHttpRequest;
import com.tormeren.android.simpleandroid.HttpRestcient.WebSiteInfoRestClient;
import com.tormeren.android.simpleandroid.dao.IWebSiteInfoDao;
import com.tormeren.android.simpleandroid.model.WebSiteInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSiteInfoDao implements IWebSiteInfoDao {

	private Context context;
	/**
	 * Shares CategoryDao's callback type; it is set only by the two-argument constructor, and
	 * PostWebSiteInfo's callback calls it.
	 */
	private CategoryDao.OnSuccessMessageHandler onSuccessMessageHandler;

	public WebSiteInfoDao(Context context) {
		this.context = context;
	}

	public WebSiteInfoDao(Context context,
			CategoryDao.OnSuccessMessageHandler onSuccessMessageHandler) {
		this.context = context;
		this.onSuccessMessageHandler = onSuccessMessageHandler;
	}

	@Override
	public WebSiteInfo CreateWebSiteInfo(WebSiteInfo webSiteInfo) {
		return PostWebSiteInfo("Create=1", webSiteInfo);
	}

	@Override
	public WebSiteInfo ModifyWebSiteInfo(WebSiteInfo webSiteInfo) {

		return PostWebSiteInfo("Modify=1", webSiteInfo);
	}

	/**
	 * Sends id, name, description, link, category_id and user_id as a UTF-8 JSON body under
	 * Create=1 or Modify=1 and returns the argument itself. Unlike CategoryDao, a failure here is
	 * rethrown as a RuntimeException carrying only the message.
	 */
	private WebSiteInfo PostWebSiteInfo(String suburl, WebSiteInfo webSiteInfo) {
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("id", webSiteInfo.getId());
			jsonParams.put("name", webSiteInfo.getName());
			jsonParams.put("description", webSiteInfo.getDescription());
			jsonParams.put("link", webSiteInfo.getLink());
			jsonParams.put("category_id", webSiteInfo.getCategory_id());
			jsonParams.put("user_id", webSiteInfo.getUser_id());
			HttpEntity entity = new ByteArrayEntity(jsonParams.toString()
					.getBytes("UTF8"));
			WebSiteInfoRestClient.post(this.context, suburl, entity,
					jsonParams.toString(), new JsonHttpResponseHandler() {
						// Only a JSON object reply is routed to the handler here, whereas
						// CategoryDao listens for a JSON array.
						@Override
						public void onSuccess(JSONObject response) {
							onSuccessMessageHandler.onSuccessMessage(true);
						}
					});
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return webSiteInfo;
	}

	@Override
	public Boolean DeleteWebSiteInfo(long ID) {
		// Reuses CategoryDao's blocking delete, so the result is true only when the reply's posts
		// array is non-empty.
		return CategoryDao.DeleteRow("http://webservice.example/WebService/WebSiteInfoService.php?Delete=1", ID);
	}

	@Override
	public List<WebSiteInfo> GetAllWebSiteInfo() throws Exception {
		String suburl = "GetAllWebSiteInfo=1";
		List<WebSiteInfo> webSiteInfoList = null;
		try {
			String url = "http://webservice.example/WebService/WebSiteInfoService.php?" + suburl;
			// Empty params still pass through the query-string step; since the URL already holds a
			// question mark, whatever getParamString yields is appended after an ampersand.
			RequestParams params = new RequestParams();
			SimpleHttpRequest request = new SimpleHttpRequest();
			JSONObject json = request.Get(url, params);
			webSiteInfoList = getWebSiteInfoFromJSONObject(json);
		} catch (Exception ex) {
			throw new Exception(ex.getMessage());
		}
		return webSiteInfoList;
	}

	@Override
	public List<WebSiteInfo> GetAllWebSiteInfo(
			JsonHttpResponseHandler responseHandler) {
		try {
			String url = "GetAllWebSiteInfo=1";
			WebSiteInfoRestClient.get(url, responseHandler);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		// Always null: the list arrives only through responseHandler.
		return null;
	}

	@Override
	public WebSiteInfo GetAllWebSiteInfoByID(long ID) {
		try {
			String url = "http://webservice.example/WebService/WebSiteInfoService.php?GetAllWebSiteInfoByID=1";
			RequestParams params = new RequestParams();
			params.put("id", String.valueOf(ID));
			SimpleHttpRequest request = new SimpleHttpRequest();
			List<WebSiteInfo> webSiteInfoList = getWebSiteInfoFromJSONObject(request.Get(url, params));
			// Returns the first decoded row, or null when the posts array is empty.
			return webSiteInfoList.isEmpty() ? null : webSiteInfoList.get(0);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	@Override
	public List<WebSiteInfo> GetAllWebSiteInfoByCategory_ID(long Category_ID)
			throws Exception {
		List<WebSiteInfo> webSiteInfoList = null;
		try {
			String suburl = "GetAllWebSiteInfoByCategoryID=1";
			String url = "http://webservice.example/WebService/WebSiteInfoService.php?" + suburl;
			RequestParams params = new RequestParams();
			// The category filter travels as a query parameter; any failure is rethrown as an
			// Exception with only the message.
			params.put("category_id", String.valueOf(Category_ID));
			SimpleHttpRequest request = new SimpleHttpRequest();
			JSONObject json = request.Get(url, params);
			webSiteInfoList = getWebSiteInfoFromJSONObject(json);
		} catch (Exception ex) {
			throw new Exception(ex.getMessage());
		}
		return webSiteInfoList;
	}

	@Override
	public List<WebSiteInfo> GetAllWebSiteInfoByCategory_ID(long Category_ID,
			JsonHttpResponseHandler responseHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("category_id", String.valueOf(Category_ID));
			WebSiteInfoRestClient.get("GetAllWebSiteInfoByCategoryID=1",
					params, responseHandler);

		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		// Always null; the filtered list is delivered to responseHandler.
		return null;
	}

	@Override
	public List<WebSiteInfo> GetAllWebSiteInfoByUserID(long user_id,
			JsonHttpResponseHandler responseHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("user_id", String.valueOf(user_id));
			WebSiteInfoRestClient.get("GetAllWebSiteInfoByUserID=1", params,
					responseHandler);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		// Always null; entries for the user reach responseHandler only.
		return null;
	}

	/**
	 * Every element must carry all six keys read below; a missing or mistyped one aborts the whole
	 * list with an Exception. An empty posts array gives an empty list.
	 */
	@Override
	public List<WebSiteInfo> getWebSiteInfoFromJSONObject(JSONObject json)
			throws Exception {
		List<WebSiteInfo> webSiteInfoList = new ArrayList<WebSiteInfo>();
		try {
			JSONArray jArray = json.getJSONArray("posts");
			for (int i = 0; i < jArray.length(); i++) {
				WebSiteInfo webSiteInfo = new WebSiteInfo();
				JSONObject jsonObject = jArray.getJSONObject(i);
				webSiteInfo.setCategory_id(jsonObject.getLong("category_id"));
				webSiteInfo.setDescription(jsonObject.getString("description"));
				webSiteInfo.setId(jsonObject.getLong("id"));
				webSiteInfo.setLink(jsonObject.getString("link"));
				webSiteInfo.setName(jsonObject.getString("name"));
				webSiteInfo.setUser_id(jsonObject.getLong("user_id"));
				webSiteInfoList.add(webSiteInfo);
			}
		} catch (JSONException ex) {
			throw new Exception(ex.getMessage());
		}
		return webSiteInfoList;
	}

	/**
	 * Blocking call whose request failures surface as a RuntimeException from Get, outside the try
	 * block. An empty posts array makes getJSONObject(0) fail, and that JSONException also becomes
	 * a RuntimeException.
	 */
	@Override
	public int GetTotalRowCount() {
		String suburl = "GetTotalRowCount=1";
		String url = "http://webservice.example/WebService/WebSiteInfoService.php?" + suburl;
		SimpleHttpRequest request = new SimpleHttpRequest();
		JSONObject json = request.Get(url);

		int rowCount = 0;
		try {
			JSONArray jArray = json.getJSONArray("posts");
			// the service returns the count in the category_id field of the first row
			rowCount = jArray.getJSONObject(0).getInt("category_id");
		} catch (JSONException e) {
			throw new RuntimeException(e.getMessage());
		}

		return rowCount;
	}
}
