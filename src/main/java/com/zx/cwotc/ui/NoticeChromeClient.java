/*
 * Keeps the notice WebView invisible while a page loads and shows it once progress reaches 100, so
 * partly loaded pages are not displayed.
 */
package com.zx.cwotc.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NoticeChromeClient extends WebChromeClient{
	
	final NoticeDetailActivity activity;
		
	
	NoticeChromeClient(NoticeDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(newProgress==100){
			activity.webView.setVisibility(View.VISIBLE);
		}else{
			activity.webView.setVisibility(View.INVISIBLE);
		}
	}

}
