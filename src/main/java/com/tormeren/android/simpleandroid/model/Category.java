/*
 * Mutable record for one category as read from or sent to the web service; numeric fields start at
 * 0 and strings at null, and the DAO tests list categories by user_id.
 */
package com.tormeren.android.simpleandroid.model;

public class Category {
	private long id;
	private String name;
	private String description;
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

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
}
