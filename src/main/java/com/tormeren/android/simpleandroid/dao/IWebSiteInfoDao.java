/*
 * Declares the web site entry operations: create, modify, delete, lookups of all entries or by ID,
 * category or user, a total row count, and turning a JSON reply into a WebSiteInfo list. Several
 * lookups have an overload that takes a JsonHttpResponseHandler to receive the reply.
 */
package com.tormeren.android.simpleandroid.dao;

import com.tormeren.android.asynchttp.JsonHttpResponseHandler;
import com.tormeren.android.simpleandroid.model.WebSiteInfo;

import java.util.List;

import org.json.JSONObject;

public interface IWebSiteInfoDao {
	// util methods
	public List<WebSiteInfo> getWebSiteInfoFromJSONObject(JSONObject json)
			throws Exception;

	// behaviours
	public WebSiteInfo CreateWebSiteInfo(WebSiteInfo webSiteInfo);

	public WebSiteInfo ModifyWebSiteInfo(WebSiteInfo webSiteInfo);

	public Boolean DeleteWebSiteInfo(long ID);

	public List<WebSiteInfo> GetAllWebSiteInfo() throws Exception;

	public List<WebSiteInfo> GetAllWebSiteInfo(
			JsonHttpResponseHandler responseHandler);

	public WebSiteInfo GetAllWebSiteInfoByID(long ID);

	public List<WebSiteInfo> GetAllWebSiteInfoByCategory_ID(long Category_ID)
			throws Exception;

	public List<WebSiteInfo> GetAllWebSiteInfoByCategory_ID(long Category_ID,
			JsonHttpResponseHandler responseHandler);

	public List<WebSiteInfo> GetAllWebSiteInfoByUserID(long user_id,
			JsonHttpResponseHandler responseHandler);

	/**
	 * Returns the number of web site entries as a plain int, with no handler overload.
	 */
	public int GetTotalRowCount();
}
