/*
 * Requests one page of orders for AppState.userId and applies the reply to MyOrderFragment. On
 * success orders is replaced or extended and status becomes 4 or 5. On failure status becomes 3,
 * except for 403 and 505, which leave the view as it was.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.MyOrderListBean;
import com.zx.cwotc.bean.MyOrderListItemBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches one page of up to 10 orders for MyOrderFragment. loadType 1 comes from
 * pull-to-refresh.
 */
class MyOrderLoadTask extends BaseAsyncTask {
	final MyOrderFragment fragment;

	private final int loadType;

	private final int orderType;
	private MyOrderListBean response;

	MyOrderLoadTask(MyOrderFragment fragment, Context context, int loadType, int orderType) {
		super(context);
		this.fragment = fragment;
		this.loadType = loadType;
		this.orderType = orderType;
	}

	@Override
	public void onPostExecute() {
		if (this.response != null) {
			if ((this.response.getStatus() == 200) && (this.response.getContent() != null)) {
				// Both a pull-down refresh and page 1 clear the list so the reply replaces it;
				// other pages append.
				if (this.loadType == 1) {
					this.fragment.orders.clear();
				}
				// hasNext is taken from every successful reply, including one with no items.
				this.fragment.hasNext = this.response.getContent().isHasNext();
				if (this.fragment.page == 1) {
					this.fragment.orders.clear();
				}
				// Items are added only when the reported total is positive; both loadType branches
				// append them the same way.
				if (this.response.getContent().getTotalNum() > 0) {
					List<MyOrderListItemBean> items = this.response.getContent().getItems();

					if (this.loadType == 0) {
						this.fragment.orders.addAll(items);
					} else {
						this.fragment.orders.addAll(items);
					}
				}
				// Status follows the whole list: an empty page 1 gives 4, and any load that leaves
				// items gives 5.
				if (this.fragment.orders.size() == 0) {
					this.fragment.status = 4;
				} else {
					this.fragment.status = 5;
				}

				this.fragment.updateStateViews();
				this.fragment.adapter.notifyDataSetChanged();
			} else {
				// 403 and 505 return before any toast or status change.
				if ((this.response.getStatus() == 403) || (this.response.getStatus() == 505)) {
					return;
				}

				// 501 shows the server's message, 500 a generic error string, and any other code
				// no toast; all of them still show the error view.
				if (this.response.getStatus() == 501) {
					ToastUtil.showToast(this.response.getMessage(), ToastUtil.getAppContext());
				} else if (this.response.getStatus() == 500) {
					ToastUtil.showToast(R.string.server_error, ToastUtil.getAppContext());
				}

				this.fragment.status = 3;
				this.fragment.updateStateViews();
			}
		} else {
			this.fragment.status = 3;
			this.fragment.updateStateViews();
			ToastUtil.showToast(R.string.server_busy, ToastUtil.getAppContext());
		}
	}

	@Override
	public void doInBackground() {
		Map<String, Object> contentMap = new HashMap<>();
		// The body carries orderType and the current page under inCode 40002 with the token.
		contentMap.put("userId", AppState.userId);
		contentMap.put("orderType", this.orderType);
		contentMap.put("page", this.fragment.page);
		contentMap.put("count", 10);

		Map<String, Object> params = new HashMap<>();
		params.put("inCode", "40002");
		params.put("tokenId", AppState.tokenId);
		params.put("content", contentMap);
		try {
			String josnBody = HttpManager.post(this.fragment.getActivity(), params);
			this.response = HttpManager.parseResponse(josnBody, MyOrderListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
