/*
 * Shows a web page, by default the service terms, in a WebView under a title bar. onCreate takes
 * the title and URL from the intent extras before building the views, and initViews starts loading
 * the page and attaches ProtocolWebViewClient, which receives this activity.
 */
package com.zx.cwotc.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zx.cwotc.R;

/** 服务条款 */
public class ProtocolActivity extends BaseActivity {
    /** 显示服务条款WebView + 加载进度视图 */
    private WebView webView;
    private String title,url;
    FrameLayout loadingPage;

    private void initViews() {
        webView = findViewById(R.id.protocolWV);
        loadingPage=findViewById(R.id.loadingPage);
        webView.setHorizontalScrollBarEnabled(false); // 不显示水平滚动条
        webView.loadUrl(url);// URL开始载入

        webView.setWebViewClient(new ProtocolWebViewClient(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_ll:
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /** 页面初始化 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            // The string defaults apply only when extras exist; with no extras at all, both title
            // and url stay null.
            title=bundle.getString("title",getString(R.string.service_terms));
            url=bundle.getString("url",getString(R.string.protocol_url));
        }
        initTitleBar(0,this,title, null,null);
        initViews();

    }

}
