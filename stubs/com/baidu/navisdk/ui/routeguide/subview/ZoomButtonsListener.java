/*
 * Stand-in for the Baidu Navi SDK's ZoomButtonsListener: told when a zoom tap hit the limit; see
 * README.md.
 */
package com.baidu.navisdk.ui.routeguide.subview;

public interface ZoomButtonsListener {
	void onClickZoomButton(boolean zoomIn);
}
