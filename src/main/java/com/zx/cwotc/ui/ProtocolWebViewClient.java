/*
 * Shows the activity's loading view while the WebView loads a page. The view becomes visible when
 * a page starts and is hidden when it finishes, before the default handling runs.
 */
package com.zx.cwotc.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {

	final ProtocolActivity activity;
	
	ProtocolWebViewClient(ProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingPage.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loadingPage.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}
}
