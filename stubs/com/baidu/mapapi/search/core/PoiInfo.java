/*
 * Stand-in for the Baidu Map SDK's PoiInfo: a plain holder for one POI; see README.md.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String uid;
	public String address;
	public String city;
	public String phoneNum;
	public String postCode;
	public POITYPE type;
	public LatLng location;
	public boolean hasCaterDetails;
	public boolean isPano;

	public enum POITYPE {
		POINT
	}
}
