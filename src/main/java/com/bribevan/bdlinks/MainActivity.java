/*
 * Shows a list of web sites from the web service and lets the user narrow it to one category from
 * the options menu. onCreate starts two requests. The category reply fills Constant.categoryList
 * and rebuilds the menu. The site reply fills Constant.webSiteInfoList and sets a new adapter.
 * Picking a menu item reuses the same site handler, so each reply replaces the whole list shown.
 * The activity is also the adapter's click listener and opens a site's link in another app.
 */
package com.bribevan.bdlinks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.bribevan.bdlinks.util.Constant;
import com.tormeren.android.asynchttp.JsonHttpResponseHandler;
import com.tormeren.android.simpleandroid.dao.impl.CategoryDao;
import com.tormeren.android.simpleandroid.dao.impl.WebSiteInfoDao;
import com.tormeren.android.simpleandroid.model.WebSiteInfo;
import com.tormeren.android.simpleandroidapp.customizeview.ListViewWebSiteCustomAdapter;

import org.json.JSONObject;

public class MainActivity extends Activity implements
		ListViewWebSiteCustomAdapter.OnClickListenerDetails {

	private ListView listView;
	private CategoryDao categoryDao;
	private WebSiteInfoDao webSiteInfoDao;

	/**
	 * Shared by the first load and every category filter; on a parse error the list and adapter
	 * shown before stay as they were.
	 */
	private JsonHttpResponseHandler webSiteInfoHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(JSONObject response) {
			try {
				Constant.webSiteInfoList = webSiteInfoDao.getWebSiteInfoFromJSONObject(response);
				listView.setAdapter(new ListViewWebSiteCustomAdapter(MainActivity.this,
						Constant.webSiteInfoList, MainActivity.this));
			} catch (Exception ex) {
				Log.e("log_tag", "Error parsing data " + ex.toString());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list view and both DAOs are assigned before any request starts, so they are set by
		// the time a reply handler uses them.
		listView = new ListView(this);
		setContentView(listView);
		categoryDao = new CategoryDao(this);
		webSiteInfoDao = new WebSiteInfoDao(this);
		categoryDao.GetAllCategory(new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					Constant.categoryList = categoryDao.getCategoryFromJSONObject(response);
					// Categories can arrive after the menu was first built; this makes Android
					// call onCreateOptionsMenu again so they appear.
					invalidateOptionsMenu();
				} catch (Exception ex) {
					Log.e("log_tag", "Error parsing data " + ex.toString());
				}
			}
		});
		webSiteInfoDao.GetAllWebSiteInfo(webSiteInfoHandler);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (Constant.categoryList != null) {
			for (int i = 0; i < Constant.categoryList.size(); i++) {
				// Item id and order are the list index, which onOptionsItemSelected uses to find
				// the category; e.g. the third category gets id 2.
				menu.add(Menu.NONE, i, i, Constant.categoryList.get(i).getName());
			}
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Requires Constant.categoryList to still be the list the menu was built from, since the
		// item id is taken as its index.
		webSiteInfoDao.GetAllWebSiteInfoByCategory_ID(
				Constant.categoryList.get(item.getItemId()).getId(), webSiteInfoHandler);
		return true;
	}

	@Override
	public void OnDetailsButtonClick(WebSiteInfo webSiteInfo) {
		try {
			// If no installed app can view the link, the error is logged and the activity carries
			// on.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webSiteInfo.getLink())));
		} catch (ActivityNotFoundException ex) {
			Log.e("log_tag", "No app opens " + webSiteInfo.getLink());
		}
	}
}
