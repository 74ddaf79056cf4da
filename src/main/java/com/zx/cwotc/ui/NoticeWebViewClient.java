/*
 * Keeps link navigation inside the WebView that raised it: the URL is loaded there, and returning
 * true marks it handled.
 */
package com.zx.cwotc.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoticeWebViewClient extends WebViewClient{

	final NoticeDetailActivity activity;
	
	NoticeWebViewClient(NoticeDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
	
}
