/*
 * Keeps link navigation inside the notice screen: each clicked URL is loaded in the activity's
 * webView, and returning true marks it handled.
 */
package com.zx.cwotc.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoticeUrlWebClient extends WebViewClient{
	final NoticeDetailActivity activity;
		
	NoticeUrlWebClient(NoticeDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webView.loadUrl(url);// 在自身的WebView中加载网页
		return true;
	}

}
