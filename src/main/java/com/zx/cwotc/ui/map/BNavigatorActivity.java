/*
 * Hosts the navigation SDK's guidance screen. onCreate builds the SDK map view and passes it, with
 * the launch extras, to BNavigator; it shows the view that BNavigator returns, then starts
 * guidance and wires the voice and route-plan callbacks. The BNavigator singleton holds the
 * guidance state, so back presses go through it and onDestroy tears it down.
 */
package com.zx.cwotc.ui.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.BNavigatorTTSPlayer;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.zx.cwotc.ui.BaseActivity;

/**
 * 导航页面：承载导航SDK的导航视图，启动时收到的extras即SDK在onJumpToNavigator中给出的路线参数
 */
public class BNavigatorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map view must exist before init, which embeds it in the navigator view that init
		// returns.
		MapGLSurfaceView mapView = BaiduNaviManager.getInstance().createNMapView(this);
		View navigatorView = BNavigator.getInstance().init(this, getIntent().getExtras(), mapView);
		setContentView(navigatorView);
		// Page jumps close this page; the start of guidance closes the SDK's wait dialog.
		BNavigator.getInstance().setListener(new NavigatorListener(this));
		BNavigator.getInstance().startNav();
		BNTTSPlayer.initPlayer();
		BNavigatorTTSPlayer.setTTSPlayerListener(new TTSPlayerListener(this));
		BNRoutePlaner.getInstance().setObserver(new RoutePlanObserver(this, new JumpToDownloadListener(this)));
	}

	@Override
	public void onBackPressed() {
		// Back goes to the navigator, which ends guidance through NavigatorListener.onPageJump.
		BNavigator.getInstance().onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Releases the BNavigator singleton's guidance state when this page ends.
		BNavigator.destory();
		super.onDestroy();
	}
}
