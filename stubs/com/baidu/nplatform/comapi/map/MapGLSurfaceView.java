/*
 * Stand-in for the Baidu Navi SDK's navigation map view: a plain view that draws nothing; see
 * README.md.
 */
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.View;

public class MapGLSurfaceView extends View {
	public MapGLSurfaceView(Context context) {
		super(context);
	}
}
