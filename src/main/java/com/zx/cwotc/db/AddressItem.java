/*
 * Immutable pair of a region's id and name, both kept as the strings read from the database.
 */
package com.zx.cwotc.db;

/**
 * 一个行政区划：id 与名字
 */
public class AddressItem {
	private String id;
	private String name;

	public AddressItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
