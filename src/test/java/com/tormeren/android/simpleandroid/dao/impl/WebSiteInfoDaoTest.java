/*
 * Checks WebSiteInfoDao's counting, listing and record calls against the web site service. Rows
 * for the listing test are made with the blocking createWebSite, so they exist as soon as it
 * returns. The record test instead waits on the heard list after each asynchronous write. The
 * direct and handler-based variants of each query are compared on the same data.
 */
package com.tormeren.android.simpleandroid.dao.impl;

import static com.tormeren.android.http.SimpleHttpRequestTest.createWebSite;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tormeren.android.RecordingHandler;
import com.tormeren.android.simpleandroid.model.WebSiteInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebSiteInfoDaoTest {
	private final List<Boolean> heard = new ArrayList<Boolean>();
	private final WebSiteInfoDao dao = new WebSiteInfoDao(RuntimeEnvironment.getApplication(), heard::add);

	private static List<String> names(List<WebSiteInfo> webSiteInfoList) {
		return webSiteInfoList.stream().map(WebSiteInfo::getName).collect(Collectors.toList());
	}

	@Test
	public void listsAllAndByCategoryAndCounts() throws Exception {
		// The count is taken first and checked again after two blocking creates. It holds only if
		// nothing else writes to the service meanwhile; e.g. 7 rows before must give 9 after.
		int rowCount = dao.GetTotalRowCount();
		createWebSite("gamma", 301);
		createWebSite("delta", 302);
		assertEquals(rowCount + 2, dao.GetTotalRowCount());

		List<String> both = Arrays.asList("gamma", "delta");
		// containsAll, because rows from other tests may be listed as well.
		assertTrue(names(dao.GetAllWebSiteInfo()).containsAll(both));
		RecordingHandler all = new RecordingHandler();
		dao.GetAllWebSiteInfo(all);
		assertTrue(names(dao.getWebSiteInfoFromJSONObject(all.await())).containsAll(both));

		// Categories 301 and 302 hold one site each, so each filter returns a single name.
		assertEquals(Arrays.asList("gamma"), names(dao.GetAllWebSiteInfoByCategory_ID(301)));
		RecordingHandler byCategory = new RecordingHandler();
		dao.GetAllWebSiteInfoByCategory_ID(302, byCategory);
		assertEquals(Arrays.asList("delta"), names(dao.getWebSiteInfoFromJSONObject(byCategory.await())));
		// A category with no rows yields an empty list, not null.
		assertTrue(dao.GetAllWebSiteInfoByCategory_ID(999).isEmpty());
	}

	@Test
	public void webSiteRecordIsCreatedReadModifiedListedByUserAndDeleted() throws Exception {
		WebSiteInfo webSiteInfo = new WebSiteInfo();
		webSiteInfo.setId(600);
		webSiteInfo.setName("zeta");
		webSiteInfo.setDescription("Zeta site");
		webSiteInfo.setLink("http://zeta.example/");
		webSiteInfo.setCategory_id(303);
		webSiteInfo.setUser_id(43);
		dao.CreateWebSiteInfo(webSiteInfo);
		// Waits for the create's report before reading the row back by its preset id 600.
		RecordingHandler.idleUntil(() -> heard.size() == 1);
		assertEquals("http://zeta.example/", dao.GetAllWebSiteInfoByID(600).getLink());

		webSiteInfo.setLink("http://eta.example/");
		dao.ModifyWebSiteInfo(webSiteInfo);
		RecordingHandler.idleUntil(() -> heard.size() == 2);
		assertEquals("http://eta.example/", dao.GetAllWebSiteInfoByID(600).getLink());

		RecordingHandler byUser = new RecordingHandler();
		dao.GetAllWebSiteInfoByUserID(43, byUser);
		// The modify changed only the link, so the site found for user 43 is still named zeta.
		assertEquals(Arrays.asList("zeta"), names(dao.getWebSiteInfoFromJSONObject(byUser.await())));

		// The first delete finds the row and returns true; afterwards the lookup gives null and a
		// second delete returns false.
		assertTrue(dao.DeleteWebSiteInfo(600));
		assertNull(dao.GetAllWebSiteInfoByID(600));
		assertFalse(dao.DeleteWebSiteInfo(600));
	}

	@Test(expected = Exception.class)
	public void replyWithoutPostsThrows() throws Exception {
		// The reply has no posts array, so parsing must throw.
		dao.getWebSiteInfoFromJSONObject(new JSONObject("{\"error\":\"unknown operation\"}"));
	}
}
