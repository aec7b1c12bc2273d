/*
 * Exercises CategoryDao through calls that return results directly and through calls that answer a
 * JsonHttpResponseHandler. Writes finish asynchronously and report to the heard list, so each step
 * waits on its size before reading back. The tests also check three failure cases: parsing a reply
 * without posts throws, a delete of a row already gone returns false, and DeleteRow throws on a
 * path the service lacks.
 */
package com.tormeren.android.simpleandroid.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tormeren.android.RecordingHandler;
import com.tormeren.android.simpleandroid.model.Category;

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
public class CategoryDaoTest {
	private final List<Boolean> heard = new ArrayList<Boolean>();
	/**
	 * The listener records one value per finished create or modify; a successful write adds true.
	 */
	private final CategoryDao dao = new CategoryDao(RuntimeEnvironment.getApplication(), heard::add);

	private static List<String> names(List<Category> categoryList) {
		return categoryList.stream().map(Category::getName).collect(Collectors.toList());
	}

	@Test
	public void createdCategoryIsListedPlainAndThroughHandler() throws Exception {
		Category category = new Category();
		category.setName("News");
		category.setDescription("Daily news");
		dao.CreateCategory(category);
		// Waits for the create's report; the next line then requires exactly one report, and that
		// it is true.
		RecordingHandler.idleUntil(() -> !heard.isEmpty());
		assertEquals(Arrays.asList(true), heard);

		assertTrue(names(dao.GetAllCategory()).contains("News"));
		RecordingHandler handler = new RecordingHandler();
		dao.GetAllCategory(handler);
		// The handler path yields raw JSON, which getCategoryFromJSONObject turns into the same
		// kind of list the direct call returns.
		assertTrue(names(dao.getCategoryFromJSONObject(handler.await())).contains("News"));
	}

	@Test
	public void categoryRecordIsCreatedReadModifiedListedByUserAndDeleted() throws Exception {
		Category category = new Category();
		// A preset id of 500 is kept, so the row can be fetched, changed and deleted by that
		// number.
		category.setId(500);
		category.setName("Sports");
		category.setDescription("Scores");
		category.setUser_id(42);
		dao.CreateCategory(category);
		RecordingHandler.idleUntil(() -> heard.size() == 1);
		assertEquals("Sports", dao.GetAllCategoryID(500).getName());

		category.setName("Games");
		dao.ModifyCategory(category);
		// The second report marks the modify as done, so the read that follows sees the new name.
		RecordingHandler.idleUntil(() -> heard.size() == 2);
		assertEquals("Games", dao.GetAllCategoryID(500).getName());

		RecordingHandler byUser = new RecordingHandler();
		dao.GetAllCategoryByUserID(42, byUser);
		assertEquals(Arrays.asList("Games"), names(dao.getCategoryFromJSONObject(byUser.await())));

		// The first delete finds the row and returns true; afterwards the lookup gives null and a
		// second delete returns false.
		assertTrue(dao.DeleteCategory(500));
		assertNull(dao.GetAllCategoryID(500));
		assertFalse(dao.DeleteCategory(500));
	}

	@Test(expected = Exception.class)
	public void replyWithoutPostsThrows() throws Exception {
		// The reply has no posts array, so parsing must throw.
		dao.getCategoryFromJSONObject(new JSONObject("{\"error\":\"unknown operation\"}"));
	}

	@Test(expected = RuntimeException.class)
	public void failedDeleteThrowsAnException() {
		CategoryDao.DeleteRow("http://webservice.example/Missing.php", 500);
	}
}
