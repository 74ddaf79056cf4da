/*
 * Stand-in for the Baidu Map SDK's ReverseGeoCodeResult; see README.md.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public final class ReverseGeoCodeResult extends SearchResult {
	String address;
	final AddressComponent addressDetail = new AddressComponent();

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	/**
	 * Lacks the SDK's street and streetNumber fields.
	 */
	public static final class AddressComponent {
		public String province;
		public String city;
		public String district;
	}
}
