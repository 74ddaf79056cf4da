/*
 * Keeps IndexActivity's bottom radio buttons in step with the pager: on each page selection it
 * maps the position to a radio button, marks it current and checked, then refreshes the fragment
 * at that position; scroll callbacks do nothing.
 */
package com.zx.cwotc.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * 首页翻页时选中对应的底部按钮并刷新该页
 */
class IndexPageChangeListener implements ViewPager.OnPageChangeListener {

	final IndexActivity activity;

	IndexPageChangeListener(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// 第0页是看单或听单，由 lastRadio 记着当前是哪一个
		RadioButton[] radios = { activity.lastRadio, activity.myOrderRB,
				activity.messageCenterRB, activity.personCenterRB };
		// Position must be 0 to 3, the four buttons in page order.
		activity.currentRadio = radios[position];
		activity.checkRadioButton(activity.currentRadio);
		activity.fragmentList.get(position).refresh();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
