/*
 * Stand-in for the Baidu Map SDK's MapPoi (a tapped base-map POI): the plain map has no base-map
 * POIs, so none is ever made; see README.md.
 */
package com.baidu.mapapi.map;

public final class MapPoi {
	private MapPoi() {
	}
}
