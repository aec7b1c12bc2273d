package com.tormeren.android.simpleandroidapp.customizeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bribevan.bdlinks.R;
import com.tormeren.android.simpleandroid.model.WebSiteInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListViewWebSiteCustomAdapterTest {

	private static WebSiteInfo webSiteInfo(String name, String description, String link) {
		WebSiteInfo webSiteInfo = new WebSiteInfo();
		webSiteInfo.setName(name);
		webSiteInfo.setDescription(description);
		webSiteInfo.setLink(link);
		return webSiteInfo;
	}

	@Test
	public void rowsShowEachSiteAndTapReachesItsItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<WebSiteInfo> sites = Arrays.asList(
				webSiteInfo("Alpha", "First site", "http://alpha.example/"),
				webSiteInfo("Beta", "Second site", "http://beta.example/"));
		final List<WebSiteInfo> clicked = new ArrayList<WebSiteInfo>();
		ListViewWebSiteCustomAdapter adapter = new ListViewWebSiteCustomAdapter(activity, sites,
				new ListViewWebSiteCustomAdapter.OnClickLisnterDetails() {
					@Override
					public void OnDetailsButtonClick(WebSiteInfo webSiteInfo) {
						clicked.add(webSiteInfo);
					}
				});

		assertEquals(2, adapter.getCount());
		View row = null;
		for (int i = 0; i < sites.size(); i++) {
			row = adapter.getView(i, row, null);
			assertEquals(sites.get(i).getName(), text(row, R.id.textView_website_gridview_name));
			assertEquals(sites.get(i).getDescription(), text(row, R.id.textView_website_gridview_webinfo));
			assertEquals(sites.get(i).getLink(), text(row, R.id.textView_website_gridview_urllink));
			row.findViewById(R.id.textView_website_gridview_name).performClick();
			assertSame(sites.get(i), clicked.get(i));
		}
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
