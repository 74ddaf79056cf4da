/*
 * Handles link taps inside the ad WebView. A link stays in the view only when it is http or https
 * and has the same host as the current page, compared without case. Any other link is passed to an
 * outside app with a VIEW intent. Both paths return true, so the WebView never loads the URL by
 * itself.
 */
package com.zx.cwotc.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	final BaseListenFragment fragment;
	
	AdWebViewClient(BaseListenFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri target = Uri.parse(url);
		// A null current URL, a non-web scheme, or a missing current host all count as a different
		// site.
		if (isSameSite(view.getUrl(), target)) {
			view.loadUrl(url);
			return true;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, target);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			view.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return true;
	}

	private static boolean isSameSite(String currentUrl, Uri target) {
		if (currentUrl == null) {
			return false;
		}
		String scheme = target.getScheme();
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return false;
		}
		String currentHost = Uri.parse(currentUrl).getHost();
		return currentHost != null && currentHost.equalsIgnoreCase(target.getHost());
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);	
	}		
}
