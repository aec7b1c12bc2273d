/*
 * Declares the category operations: create, modify, delete, lookups of all categories or by ID or
 * user, and turning a JSON reply into a Category list. Some lookups also take a
 * JsonHttpResponseHandler to receive the reply.
 */
package com.tormeren.android.simpleandroid.dao;

import com.tormeren.android.asynchttp.JsonHttpResponseHandler;
import com.tormeren.android.simpleandroid.model.Category;

import java.util.List;

import org.json.JSONObject;

public interface ICategoryDao {
	// util methods
	public List<Category> getCategoryFromJSONObject(JSONObject json)
			throws Exception;

	// behaviours
	public Category CreateCategory(Category category);

	public Category ModifyCategory(Category category);

	public Boolean DeleteCategory(long ID);

	public List<Category> GetAllCategory() throws Exception;

	public List<Category> GetAllCategory(JsonHttpResponseHandler responseHandler);

	public Category GetAllCategoryID(long ID);

	public List<Category> GetAllCategoryByUserID(long user_id,
			JsonHttpResponseHandler responseHandler);
}
