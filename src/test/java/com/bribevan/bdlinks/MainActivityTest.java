/*
 * Runs the activity against the web service end to end. It stores two categories and three sites
 * through the DAOs, checks that the first load shows all the sites, and narrows the list to one
 * category through the options menu. It then checks the row texts and the link a click opens.
 * Every wait goes through RecordingHandler.idleUntil, because replies reach the main thread only
 * when its looper is idled.
 */
package com.bribevan.bdlinks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bribevan.bdlinks.util.Constant;
import com.tormeren.android.RecordingHandler;
import com.tormeren.android.simpleandroid.dao.impl.CategoryDao;
import com.tormeren.android.simpleandroid.dao.impl.WebSiteInfoDao;
import com.tormeren.android.simpleandroid.model.Category;
import com.tormeren.android.simpleandroid.model.WebSiteInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Each DAO adds one value here per finished write, so the size counts completed creates.
	 */
	private final List<Boolean> heard = new ArrayList<Boolean>();

	private void create(long category_id, String categoryName, String... webSiteNames) {
		Category category = new Category();
		category.setId(category_id);
		category.setName(categoryName);
		category.setDescription(categoryName);
		new CategoryDao(RuntimeEnvironment.getApplication(), heard::add).CreateCategory(category);
		for (String name : webSiteNames) {
			WebSiteInfo webSiteInfo = new WebSiteInfo();
			webSiteInfo.setName(name);
			webSiteInfo.setDescription(name + " site");
			webSiteInfo.setLink("http://" + name + ".example/");
			webSiteInfo.setCategory_id(category_id);
			new WebSiteInfoDao(RuntimeEnvironment.getApplication(), heard::add).CreateWebSiteInfo(webSiteInfo);
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static List<String> shownNames(ListView listView) {
		List<String> names = new ArrayList<String>();
		// The adapter is checked for null on every pass, so this returns an empty list until the
		// first site reply sets an adapter.
		for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
			names.add(text(listView.getAdapter().getView(i, null, listView), R.id.textView_website_gridview_name));
		}
		return names;
	}

	@Test
	public void showsAllSitesNarrowsByCategoryAndOpensLink() throws Exception {
		create(701, "Music", "theta", "iota");
		create(702, "Films", "kappa");
		// 5 is two categories plus three sites.
		RecordingHandler.idleUntil(() -> heard.size() == 5);

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView listView = (ListView) shadowOf(activity).getContentView();
		// containsAll rather than equals, because the service may still hold rows that other tests
		// created.
		RecordingHandler.idleUntil(() -> shownNames(listView).containsAll(Arrays.asList("theta", "iota", "kappa")));

		// The menu is built by hand and only after the category reply; earlier it would have no
		// items.
		RecordingHandler.idleUntil(() -> Constant.categoryList != null);
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals("Films")) {
				activity.onOptionsItemSelected(menu.getItem(i));
			}
		}
		// Category 702 holds only kappa, so the filtered list must be exactly that one name.
		RecordingHandler.idleUntil(() -> shownNames(listView).equals(Arrays.asList("kappa")));

		View row = listView.getAdapter().getView(0, null, listView);
		assertEquals("kappa site", text(row, R.id.textView_website_gridview_webinfo));
		assertEquals("http://kappa.example/", text(row, R.id.textView_website_gridview_urllink));
		// Clicking the name goes through the adapter to OnDetailsButtonClick, which starts an
		// ACTION_VIEW intent for the row's link.
		row.findViewById(R.id.textView_website_gridview_name).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://kappa.example/", intent.getDataString());
		// From here on, Robolectric throws ActivityNotFoundException for intents that no activity
		// resolves. The second click therefore checks that the activity catches it instead of
		// crashing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		row.findViewById(R.id.textView_website_gridview_name).performClick();
	}
}
