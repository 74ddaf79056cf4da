/*
 * Stand-in for the Baidu Location SDK's BDLocationListener; see README.md.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
