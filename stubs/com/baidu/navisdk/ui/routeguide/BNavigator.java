/*
 * Stand-in for the Baidu Navi SDK's BNavigator: the guidance page is a plain view showing the
 * planned route (its points and length) over the map view, with the zoom and full-view buttons that
 * the SDK's ZoomButtonsView drives (day mode); it gives no guidance. Starting tells
 * the listener that navigation began and speaks the route's length through the TTS listener; Back
 * ends guidance (page jump 1). See README.md.
 */
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.navisdk.ui.routeguide.subview.ZoomButtonsView;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.zx.cwotc.R;

public final class BNavigator {
	private static BNavigator instance;
	private IBNavigatorListener listener;
	private int distance;

	private BNavigator() {
	}

	public static BNavigator getInstance() {
		if (instance == null) {
			instance = new BNavigator();
		}
		return instance;
	}

	public static void destory() {
		instance = null;
	}

	/** The guidance page for the route Bundle that BaiduNaviManager passed to onJumpToNavigator. */
	public View init(Activity activity, Bundle config, MapGLSurfaceView mapView) {
		distance = config.getInt(BaiduNaviManager.KEY_DISTANCE);
		FrameLayout page = new FrameLayout(activity);
		page.addView(mapView);
		TextView route = new TextView(activity);
		route.setText(TextUtils.join(" → ", config.getStringArray(BaiduNaviManager.KEY_NAMES)) + "  "
				+ String.format("%.1f", distance / 1000.0) + "公里");
		page.addView(route);
		RelativeLayout zoom = new RelativeLayout(activity);
		zoom.setId(R.id.zoom_buttons_container);
		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.VERTICAL);
		for (int id : new int[] { R.id.zoom_in_button, R.id.zoom_buttons_top_divider,
				R.id.zoom_out_button, R.id.zoom_buttons_bottom_divider, R.id.full_view_button }) {
			View button = id == R.id.zoom_buttons_top_divider || id == R.id.zoom_buttons_bottom_divider
					? new View(activity) : new ImageView(activity);
			button.setId(id);
			buttons.addView(button);
		}
		zoom.addView(buttons);
		page.addView(zoom, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		ZoomButtonsView zoomButtons = new ZoomButtonsView(activity, page);
		zoomButtons.setNightMode(false);
		zoomButtons.updateZoomButton();
		zoomButtons.show();
		return page;
	}

	public void setListener(IBNavigatorListener listener) {
		this.listener = listener;
	}

	public void startNav() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.notifyStartNav();
				}
				BNavigatorTTSPlayer.speak(String.format("开始导航，全程%.1f公里", distance / 1000.0));
			}
		});
	}

	/** Back ends guidance. */
	public void onBackPressed() {
		if (listener != null) {
			listener.onPageJump(1, null);
		}
	}
}
