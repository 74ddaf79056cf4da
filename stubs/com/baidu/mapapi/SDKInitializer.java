/*
 * Stand-in for the Baidu Map SDK's SDKInitializer: keeps the application context for the other
 * stand-ins (the navi SDK's JarUtils takes its resources from it); see README.md.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/** Set by initialize; not part of the SDK's API. */
	public static Context appContext;

	public static void initialize(Context context) {
		appContext = context.getApplicationContext();
	}
}
