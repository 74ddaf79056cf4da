/*
 * Stand-in for the Baidu Navi SDK's JarUtils: the SDK's resources are the app's own here (the
 * context that SDKInitializer.initialize was given); see README.md.
 */
package com.baidu.navisdk.util.jar;

import android.content.res.Resources;

import com.baidu.mapapi.SDKInitializer;

public final class JarUtils {
	private JarUtils() {
	}

	public static Resources getResources() {
		return SDKInitializer.appContext.getResources();
	}
}
