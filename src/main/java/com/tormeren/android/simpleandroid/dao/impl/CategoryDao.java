/*
 * Implements the category operations against a PHP web service, exchanging JSON both ways. Create
 * and Modify serialize a Category into a UTF-8 JSON body and hand it to CategoryRestClient,
 * reporting success through the OnSuccessMessageHandler given at construction. Delete and the
 * lookups without a handler run blocking requests through SimpleHttpRequest and decode the reply's
 * posts array with getCategoryFromJSONObject. The lookups that take a handler only start a
 * CategoryRestClient request and return null. DeleteRow is static so that WebSiteInfoDao can reuse
 * it.
 */
package com.tormeren.android.simpleandroid.dao.impl;

import android.content.Context;

import com.tormeren.android.asynchttp.JsonHttpResponseHandler;
import com.tormeren.android.asynchttp.RequestParams;
import com.tormeren.android.http.SimpleHttpRequest;
import com.tormeren.android.simpleandroid.HttpRestcient.CategoryRestClient;
import com.tormeren.android.simpleandroid.dao.ICategoryDao;
import com.tormeren.android.simpleandroid.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDao implements ICategoryDao {

	/**
	 * Callback for Create and Modify replies; it receives true when a success callback fires.
	 */
	public interface OnSuccessMessageHandler {
		public void onSuccessMessage(Boolean OnSuccess);
	}

	private Context context;
	/**
	 * Set only by the two-argument constructor; PostCategory's callbacks call it, so Create and
	 * Modify need that constructor.
	 */
	private OnSuccessMessageHandler onSuccessMessageHandler;

	public CategoryDao(Context context) {
		this.context = context;
	}

	public CategoryDao(Context context,
			OnSuccessMessageHandler onSuccessMessageHandler) {
		this.context = context;
		this.onSuccessMessageHandler = onSuccessMessageHandler;
	}

	@Override
	public Category CreateCategory(Category category) {
		return PostCategory("Create=1", category);
	}

	/**
	 * Returns the same Category it was given, not the service's copy; the service's answer only
	 * reaches the callbacks. Any exception while building or sending is printed and swallowed, and
	 * an encoding failure leaves entity null.
	 */
	private Category PostCategory(String suburl, Category category) {
		HttpEntity entity = null;
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("id", category.getId());
			jsonParams.put("name", category.getName());
			jsonParams.put("description", category.getDescription());
			jsonParams.put("user_id", category.getUser_id());

			try {
				entity = new ByteArrayEntity(jsonParams.toString().getBytes(
						"UTF8"));
			} catch (Exception ex) {

			}
			// Both the JSONArray success callback and handleSuccessMessage report true to the
			// handler.
			CategoryRestClient.post(this.context, suburl, entity,
					jsonParams.toString(), new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONArray response) {
							onSuccessMessageHandler.onSuccessMessage(true);
						}

						@Override
						protected void handleSuccessMessage(String responseBody) {
							super.handleSuccessMessage(responseBody);
							onSuccessMessageHandler.onSuccessMessage(true);
						}

					});
		} catch (Exception ex) {
			try {
				throw new Exception(ex.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return category;
	}

	@Override
	public Category ModifyCategory(Category category) {

		return PostCategory("Modify=1", category);
	}

	@Override
	public Boolean DeleteCategory(long ID) {
		return DeleteRow("http://webservice.example/WebService/CategoryService.php?Delete=1", ID);
	}

	/**
	 * Sends {"id": ID} as the body and returns true when the reply's posts array has at least one
	 * element, false when it is empty. Any failure, including a missing posts key, becomes a
	 * RuntimeException carrying only the message.
	 */
	static Boolean DeleteRow(String url, long ID) {
		try {
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("id", ID);
			SimpleHttpRequest request = new SimpleHttpRequest();
			JSONObject json = request.Post(url, new ByteArrayEntity(jsonParams
					.toString().getBytes("UTF8")));
			return json.getJSONArray("posts").length() > 0;
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	@Override
	public List<Category> GetAllCategory() throws Exception {
		String suburl = "GetAllCategory=1";
		List<Category> categoryList = null;
		try {
			String url = "http://webservice.example/WebService/CategoryService.php?" + suburl;
			SimpleHttpRequest request = new SimpleHttpRequest();
			JSONObject json = request.Get(url);
			categoryList = getCategoryFromJSONObject(json);
		} catch (Exception ex) {
			throw new Exception(ex.getMessage());
		}
		return categoryList;
	}

	@Override
	public List<Category> GetAllCategory(JsonHttpResponseHandler responseHandler) {
		try {
			String url = "GetAllCategory=1";
			CategoryRestClient.get(url, responseHandler);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return null;
	}

	@Override
	public Category GetAllCategoryID(long ID) {
		try {
			String url = "http://webservice.example/WebService/CategoryService.php?GetAllCategoryID=1";
			RequestParams params = new RequestParams();
			params.put("id", String.valueOf(ID));
			SimpleHttpRequest request = new SimpleHttpRequest();
			List<Category> categoryList = getCategoryFromJSONObject(request.Get(url, params));
			// Example: a posts array with two rows yields the first row; an empty posts array
			// yields null.
			return categoryList.isEmpty() ? null : categoryList.get(0);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	@Override
	public List<Category> GetAllCategoryByUserID(long user_id,
			JsonHttpResponseHandler responseHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("user_id", String.valueOf(user_id));
			CategoryRestClient.get("GetAllCategoryByUserID=1", params,
					responseHandler);
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
		return null;
	}

	/**
	 * Each posts element must have id, name and description or the whole call fails with an
	 * Exception; user_id is not read. An empty array gives an empty list.
	 */
	@Override
	public List<Category> getCategoryFromJSONObject(JSONObject json)
			throws Exception {
		List<Category> categoryList = new ArrayList<Category>();
		try {
			JSONArray jArray = json.getJSONArray("posts");
			for (int i = 0; i < jArray.length(); i++) {
				Category category = new Category();
				JSONObject jsonObject = jArray.getJSONObject(i);
				category.setId(jsonObject.getLong("id"));
				category.setName(jsonObject.getString("name"));
				category.setDescription(jsonObject.getString("description"));
				categoryList.add(category);
			}

		} catch (JSONException ex) {
			throw new Exception(ex.getMessage());
		}
		return categoryList;
	}

}
