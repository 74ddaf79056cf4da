/*
 * Requests one page of orders for the city and applies the result to the fragment. doInBackground
 * builds a request with inCode 40005 from the fragment's coordinates, user id, region code and
 * page number, posts it, and parses the reply into GoodsOrderBean. onPostExecute turns the reply
 * into fragment state. It then updates the layouts and notifies the adapter.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.GoodsOrderBean;
import com.zx.cwotc.bean.GoodsOrderContentItemBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某个城市加载所有订单的后台接口
 */
class GoodsOrderLoadTask extends BaseAsyncTask {
	final GoodsOrderFragment fragment;
	private GoodsOrderBean response;

	GoodsOrderLoadTask(GoodsOrderFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("nand", this.fragment.latitude);
		content.put("eand", this.fragment.longitude);
		content.put("userId", AppState.userId);
		content.put("region", this.fragment.regionCode);// 地区
		content.put("page",this.fragment.pageNumber);
		// Each page asks for 5 orders.
		content.put("count", 5);
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("inCode", "40005");//获取全部单城市订单
		map.put("tokenId", AppState.tokenId);
		map.put("content", content);
		String jsonBody;
		try {
			jsonBody = HttpManager.post(ToastUtil.getContext(), map);
			AppLog.info(GoodsOrderFragment.TAG, "josnBody:" + jsonBody);
			response = HttpManager.parseResponse(jsonBody, GoodsOrderBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPostExecute() {
		if (response != null) {
			if (response.getStatus() == 200) {
				if (response.getContent() != null) {
					this.fragment.hasNextPage = response.getContent().isHasNext();
					// Page 1 clears the list before adding, so a refresh replaces it. Later pages
					// add to the end.
					if (this.fragment.pageNumber == 1) {
						this.fragment.orderItems.clear();
					}
					// A reply with zero rows, or with rows but a null item list, shows the empty
					// layout.
					if (response.getContent().getNumRows() > 0) {
						List<GoodsOrderContentItemBean> itemList = response.getContent().getItems();
						if (itemList != null) {
							this.fragment.orderItems.addAll(itemList);
							this.fragment.viewState = GoodsOrderFragment.STATE_VIEW_FINISH;
						} else {
							this.fragment.viewState = GoodsOrderFragment.STATE_VIEW_EMPTY;
						}
					} else {
						this.fragment.viewState = GoodsOrderFragment.STATE_VIEW_EMPTY;
					}
				}else{
					this.fragment.viewState = GoodsOrderFragment.STATE_VIEW_EMPTY;
				}
			} else if (response.getStatus() == 403 || response.getStatus() == 505) {
				this.fragment.viewState = GoodsOrderFragment.STATE_VIEW_ERROR;
			} else {
				this.fragment.viewState = GoodsOrderFragment.STATE_VIEW_ERROR;
				if (response.getStatus() == 501) {
					ToastUtil.showToast(response.getMessage(),this.fragment.getActivity());
				} else if (response.getStatus() == 500) {
					ToastUtil.showToast(R.string.server_error,this.fragment.getActivity());
				}
			}
		}else{
			this.fragment.viewState = GoodsOrderFragment.STATE_VIEW_ERROR;
		}
		this.fragment.updateViewState();
		this.fragment.adapter.notifyDataSetChanged();
	}
}
