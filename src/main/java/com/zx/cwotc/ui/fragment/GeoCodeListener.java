/*
 * Takes the result of geocoding the selected city. On success it saves the coordinates on the
 * fragment and starts the first order load. On failure it shows a toast, switches to the error
 * layout and refreshes the list. Reverse geocoding results are accepted, but nothing is done with
 * them.
 */
package com.zx.cwotc.ui.fragment;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zx.cwotc.util.ToastUtil;

class GeoCodeListener implements OnGetGeoCoderResultListener {
    final GoodsOrderFragment fragment;
    
	GeoCodeListener(GoodsOrderFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showToast("为获取到当前位置，请检查网络", fragment.getActivity());
			fragment.viewState = GoodsOrderFragment.STATE_VIEW_ERROR;
			fragment.updateViewState();
			fragment.adapter.notifyDataSetChanged();
			return;
		} else {
			// The coordinates are kept as strings because the load task sends them as they are,
			// and the adapter parses them back with Double.parseDouble.
			fragment.latitude = String.valueOf(result.getLocation().latitude);
			fragment.longitude = String.valueOf(result.getLocation().longitude);
			fragment.loadOrders(0);
		}
	}

	/**
	 * 反地理编码查询结果回调函数
	 * 
	 * @param result 反地理编码查询结果
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
	}

}
