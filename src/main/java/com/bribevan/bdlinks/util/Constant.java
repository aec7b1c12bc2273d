/*
 * Global static holders for the category and web site lists; both stay null until some code
 * assigns them.
 */
package com.bribevan.bdlinks.util;

import com.tormeren.android.simpleandroid.model.Category;
import com.tormeren.android.simpleandroid.model.WebSiteInfo;

import java.util.List;

public class Constant {
	public static List<Category> categoryList;
	public static List<WebSiteInfo> webSiteInfoList;
}
