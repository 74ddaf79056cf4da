/*
 * Fetches one page of income bill records for RevenuesFragment and writes the result back into
 * that fragment's package-private fields. doInBackground builds a request with code 30015 from
 * AppState login values and the fragment's pageNumber, dateType and costType, then stores the
 * parsed BillBean in billBean. onPostExecute reads that field to update the total, billItems,
 * hasNext and pageState. It then calls updateStateVisibility so the loading, error, empty or list
 * layout shows.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Context;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.BillBean;
import com.zx.cwotc.bean.BillBean.BillContentItemBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//	任务-->异步查询账单收入
class BillListTask extends BaseAsyncTask {
	
	private BillBean billBean;
	final RevenuesFragment fragment;
	
	BillListTask(RevenuesFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onPostExecute() {
		if (billBean != null) {
			if (billBean.getStatus() == 200) {
				// countAmount is divided by 100.0 and concatenated as a double, so 12345 shows as
				// 123.45 and 12300 as 123.0.
				fragment.accountNumberText.setText(billBean.getContent().getCountAmount() / 100.0+ "");
				if (billBean.getContent().getNumRows() > 0) {
					List<BillContentItemBean> items = billBean.getContent().getItems();
					if (items != null) {
						// Page 1 replaces the list and later pages append to it; billItems is the
						// same list the adapter holds, so notifyDataSetChanged below shows the
						// change.
						if (fragment.pageNumber == 1) {
							fragment.billItems.clear();
						}
						fragment.billItems.addAll(items);
					} else {
						fragment.pageState = 4;
						fragment.updateStateVisibility();
					}
				}

				// The state follows what the list holds after merging: 4 (empty) for no rows, 5
				// (list) otherwise.
				if (fragment.billItems.size() == 0) {
					fragment.pageState = 4;
				} else {
					fragment.pageState = 5;
				}
				fragment.hasNext = billBean.getContent().isHasNext();
				fragment.updateStateVisibility();
				fragment.billAdapter.notifyDataSetChanged();
			} else if (billBean.getStatus() == 403) {// no message for this status
			} else if (billBean.getStatus() == 505) {// no message for this status
			} else {
				if (fragment.billItems.size() == 0) {
					fragment.pageState = 4;
				} else {
					fragment.pageState = 5;
				}
				fragment.updateStateVisibility();
				Toast.makeText(ToastUtil.getContext(), billBean.getMessage() + "", Toast.LENGTH_SHORT).show();
				ToastUtil.showToast(billBean.getMessage(), ToastUtil.getContext());
			}
		} else {
			// With no parsed response, an empty list shows the error layout (3), while rows
			// already loaded stay visible (5).
			if (fragment.billItems.size() == 0) {
				fragment.pageState = 3;
			} else {
				fragment.pageState = 5;
			}
			fragment.updateStateVisibility();
            Toast.makeText(ToastUtil.getContext(), R.string.server_busy, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userPhone", AppState.userPhone);
		content.put("page", fragment.pageNumber);
		content.put("dateType", fragment.dateType);
		content.put("costType", fragment.costType);
		content.put("userId",AppState.userId);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "30015");
		params.put("tokenId", AppState.tokenId);
		params.put("content", content);
		try {
			String josnBody = HttpManager.post(fragment.getActivity(), params);
			billBean = HttpManager.parseResponse(josnBody, BillBean.class);
			AppLog.warn("RevenuesFragment", "josnBody:" + josnBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
