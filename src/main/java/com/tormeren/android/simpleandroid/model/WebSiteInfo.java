/*
 * Mutable record for one listed site as read from or sent to the web service. link is the address
 * MainActivity opens, category_id is what the by-category queries match and user_id what the
 * by-user queries match. Numeric fields start at 0 and strings at null until set.
 */
package com.tormeren.android.simpleandroid.model;

public class WebSiteInfo {
	private long id;
	private String name;
	private String description;
	private String link;
	private long category_id;
	private long user_id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public long getCategory_id() {
		return category_id;
	}

	public void setCategory_id(long category_id) {
		this.category_id = category_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
}
