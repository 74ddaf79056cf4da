/*
 * Pages through the nearby-map POIs at the bottom of the map. Each page is built from
 * PoiListAdapter's row view, and a page change swaps the highlighted marker on the map. The
 * highlight is shared through MyNearbyMapActivity's static selectedMarker and
 * defaultMarkerOptions, so the activity and this controller see the same marker. The constructor
 * attaches this controller to the pager as both adapter and page listener; release detaches the
 * listener.
 */
package com.zx.cwotc.ui.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zx.cwotc.adapter.PoiListAdapter;
import com.zx.cwotc.ui.map.MyNearbyMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近地图底部的地点分页：每页一个地点(与列表的行相同：编号名称、距离、地址、导航、电话)，
 * 翻到某页时在地图上突出该地点的标记并移到地图中心
 */
public class PoiPagerController extends PagerAdapter implements ViewPager.OnPageChangeListener {
	/**
	 * 标记的图标，按编号(z-index减1)取，与地图上编号标记的图标相同
	 */
	public List<BitmapDescriptor> markerIcons;
	private final ViewPagerCompat pager;
	private final List<PoiInfo> pois;
	private final BaiduMap baiduMap;
	private final PoiListAdapter poiAdapter;

	public PoiPagerController(ViewPagerCompat pager, List<PoiInfo> pois, Activity activity, BaiduMap baiduMap) {
		this.pager = pager;
		this.pois = pois;
		this.baiduMap = baiduMap;
		// This is a copy of the activity's icon list, so release can clear it without emptying
		// labelIcons. Page i uses icon i, so the list needs at least as many icons as there are
		// pois.
		this.markerIcons = new ArrayList<BitmapDescriptor>(MyNearbyMapActivity.labelIcons);
		this.poiAdapter = new PoiListAdapter(activity, pois, true);
		pager.setAdapter(this);
		pager.setOnPageChangeListener(this);
	}

	/**
	 * 页面关闭时解除与分页控件的关联
	 */
	public void release() {
		pager.setOnPageChangeListener(null);
		markerIcons.clear();
	}

	@Override
	public int getCount() {
		return pois.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A null convertView makes the adapter inflate a fresh row for every page. The row view
		// itself is the key that isViewFromObject matches.
		View page = poiAdapter.getView(position, null, container);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt whenever the list changes.
		return POSITION_NONE;
	}

	@Override
	public void onPageSelected(int position) {
		// ViewPager reports only changes of selection here, so the first page shown after
		// setAdapter gets no highlight from this method.
		PoiInfo poi = pois.get(position);
		// Only one highlight stays on the map.
		if (MyNearbyMapActivity.selectedMarker != null) {
			MyNearbyMapActivity.selectedMarker.remove();
		}
		MyNearbyMapActivity.defaultMarkerOptions = new MarkerOptions().position(poi.location).icon(markerIcons.get(position));
		MyNearbyMapActivity.selectedMarker = (Marker) baiduMap.addOverlay(MyNearbyMapActivity.defaultMarkerOptions);
		// Raises the highlight above the other markers before the map centers on it.
		MyNearbyMapActivity.selectedMarker.setToTop();
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(poi.location));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
