/*
 * Shows a web page in a WebView. onCreate resolves the URL from the "url" extra and falls back to
 * defaultUrl when the bundle, the extra or its value is missing or empty. It then configures and
 * loads the view. An optional "title" extra replaces the title set in initWebView, and the back
 * key steps back through the WebView's history before it closes the screen.
 */
package com.zx.cwotc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zx.cwotc.R;

/**
 * 消息详情
 */
public class NoticeDetailActivity extends BaseActivity{

	WebView webView;
	private final String defaultUrl = "http://z.events.example/ad/event.html";
	/**
	 * Starts empty; onCreate replaces an empty value with defaultUrl before initWebView reads it.
	 */
	private String url = "";
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
		this.initTitleBar(0, this, "活动详情", null, null);
		webView = findViewById(R.id.notice_detail_webview);
		//设置与Js交互的权限
	    webView.getSettings().setJavaScriptEnabled(true);
	    // Loading starts before the zoom, viewport, cache and client settings below are applied.
	    webView.loadUrl(url);
	    webView.setWebViewClient(new NoticeUrlWebClient(this));
	    //设置可以支持缩放
	    WebSettings webSettings = webView.getSettings();  
        webSettings.setSupportZoom(true);  
        //设置出现缩放工具  
        webSettings.setBuiltInZoomControls(true);
	    //扩大比例的缩放  
	    webView.getSettings().setUseWideViewPort(true);
	    //自适应屏幕  
	    webView.getSettings().setLoadWithOverviewMode(true);
	  	//优先使用缓存
	    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	    //设置Web视图
	    webView.setWebViewClient(new NoticeWebViewClient(this));
	    //设置WebChromeClient类
	    webView.setWebChromeClient(new NoticeChromeClient(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_detail);
		
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// The default covers only a missing key; an explicit empty string is caught by the
			// check below.
			this.url = bundle.getString("url", defaultUrl);
		}
		if("".equals(this.url)){
			this.url = defaultUrl;
		}
		this.initWebView();
		// The title bar is set a second time only when a title extra is present.
		String titleValue = bundle != null ? bundle.getString("title") : null;
		if(titleValue != null){
			this.initTitleBar(0, this, bundle.getString("title"), null, null);
		}
	}
	
	// 使用WebView的网页控制返回上一级的代码
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
    	// Back goes one page back while the WebView has history. Any other key, or back on the
    	// first page, takes the normal path.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
    		this.webView.goBack(); 
    		handled = true;
    	}
    	else {
            handled = super.onKeyDown(keyCode, event);
    	}
    	return handled;
    }
}
