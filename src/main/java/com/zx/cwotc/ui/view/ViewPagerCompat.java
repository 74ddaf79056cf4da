/*
 * A plain ViewPager subclass with no changed behavior; PoiPagerController requires this type as
 * the pager it drives.
 */
package com.zx.cwotc.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 附近地图页底部的详情分页控件
 */
public class ViewPagerCompat extends ViewPager {

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
