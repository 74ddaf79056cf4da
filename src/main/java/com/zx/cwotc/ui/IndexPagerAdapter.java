/*
 * Pager adapter that shows the shared fragment list through one FragmentManager transaction,
 * opened on demand by instantiateItem or destroyItem and committed in finishUpdate. A fragment
 * still in the list is detached when it leaves and reattached when it returns; one no longer in
 * the list is removed, and getItemPosition reports POSITION_NONE for it so the pager drops it.
 * setPrimaryItem moves the menu and user-visible hints to the newly current fragment.
 */
package com.zx.cwotc.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zx.cwotc.ui.fragment.BaseListenFragment;

import java.util.ArrayList;

/**
 * 首页四个页面。列表中某页被换成新的 Fragment 后调用 notifyDataSetChanged，旧的移除、新的加入；
 * 其余页面离开可见范围时只拆下视图。当前页收到可见提示(setUserVisibleHint)。
 */
class IndexPagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private final ArrayList<BaseListenFragment> fragments;
	private FragmentTransaction transaction;
	/**
	 * Fragment that currently holds the visible hints; null until the first setPrimaryItem.
	 */
	private Fragment primary;

	IndexPagerAdapter(IndexActivity activity, FragmentManager fragmentManager,
			ArrayList<BaseListenFragment> fragments) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		// A detached fragment keeps its state and only needs its view rebuilt; one never added is
		// added into the pager container.
		if (fragment.isDetached()) {
			transaction.attach(fragment);
		} else if (!fragment.isAdded()) {
			transaction.add(container.getId(), fragment);
		}
		// Non-current pages start hidden so only the primary fragment reports itself visible.
		if (fragment != primary) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		if (fragments.contains(object)) {
			transaction.detach((Fragment) object);
		} else {
			transaction.remove((Fragment) object);
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != primary) {
			if (primary != null) {
				primary.setMenuVisibility(false);
				primary.setUserVisibleHint(false);
			}
			// 先提交，新页面挂到界面上之后才收到可见提示
			finishUpdate(container);
			fragment.setMenuVisibility(true);
			fragment.setUserVisibleHint(true);
			primary = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// commitAllowingStateLoss lets the change go through even after the activity state is
			// saved; executePendingTransactions then applies it at once instead of later.
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches by identity against the fragment's root view.
		return ((Fragment) object).getView() == view;
	}

	@Override
	public int getItemPosition(Object object) {
		int position = fragments.indexOf(object);
		return position < 0 ? POSITION_NONE : position;
	}
}
