/*
 * Lets page JavaScript open the notice detail screen, passing a URL and title as intent extras.
 */
package com.zx.cwotc.util;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import com.zx.cwotc.ui.NoticeDetailActivity;

/**
 * 网页中的 JS 对象 "Android"
 */
public class JsBridge {

	private final Activity activity;

	public JsBridge(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 打开活动详情页
	 */
	@JavascriptInterface
	public void showAdDetailView(String url, String title) {
		// Only @JavascriptInterface methods can be reached from the page, and their calls arrive
		// on a WebView thread, not the main thread.
		Intent intent = new Intent(activity, NoticeDetailActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}
}
