/*
 * Stand-in for the Baidu Navi SDK's LocData: the stand-in navigator sends no location data, so none
 * is ever made; see README.md.
 */
package com.baidu.navisdk.model.datastruct;

public final class LocData {
	private LocData() {
	}
}
