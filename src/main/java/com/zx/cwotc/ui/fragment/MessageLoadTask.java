/*
 * Shares page, messages, hasNext, viewState, cache and adapter with MessageCenterFragment, so each
 * load changes all of them. The request is built from AppState and the fragment's page.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Context;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.RecMessBean;
import com.zx.cwotc.bean.MessageContentItemBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches one page of messages for the fragment. doInBackground stores the parsed response, and
 * onPostExecute applies it to the list and the view state.
 */
class MessageLoadTask extends BaseAsyncTask {
	final MessageCenterFragment fragment;

	private RecMessBean response;

	MessageLoadTask(MessageCenterFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onPostExecute() {
		if (this.response != null) {
			if (this.response.getStatus() == 200) {
				// Page 1 replaces the list so a reload does not append to old items; later pages
				// append.
				if (this.fragment.page == 1) {
					this.fragment.messages.clear();
				}
				if (this.response.getContent().getNumRows() > 0) {
					List<MessageContentItemBean> items = this.response.getContent().getItems();
					if (items != null) {
						this.fragment.messages.addAll(items);
					} else {
						// numRows was positive but no items came back, so the empty state is shown
						// at once; viewState is set again below from the list size.
						this.fragment.viewState = 4;
						this.fragment.updateViewState();
					}
					// Called with this page's items even when items is null.
					this.fragment.cache.save("total_message", items);
				}

				// A reported total of zero clears the cache through both clearAll and clearRead.
				if (this.response.getContent().getTotalNum() == 0) {
					this.fragment.cache.clearAll();
					this.fragment.cache.clearRead();
				}

				// The state follows the merged list, not this page, so an empty later page keeps
				// state 5.
				if (this.fragment.messages.size() == 0) {
					this.fragment.viewState = 4;
				} else {
					this.fragment.viewState = 5;
				}
				this.fragment.hasNext = this.response.getContent().isHasNext();

				this.fragment.updateViewState();
				this.fragment.adapter.notifyDataSetChanged();
			} else {
				// Statuses 403 and 505 return without changing viewState or showing a message.
				if (response.getStatus() == 403 || this.response.getStatus() == 505) {
					return;
				}

				// A failed later page keeps loaded items shown with state 5; an empty list gets
				// state 4.
				if (this.fragment.messages.size() == 0) {
					this.fragment.viewState = 4;
				} else {
					this.fragment.viewState = 5;
				}
				this.fragment.updateViewState();
				Toast.makeText(ToastUtil.getAppContext(), this.response.getMessage() + "", Toast.LENGTH_SHORT).show();
				ToastUtil.showToast(this.response.getMessage(), ToastUtil.getAppContext());
			}
		} else {
			// With no reply at all, an empty list gets state 3, while loaded items stay shown with
			// state 5.
			if (this.fragment.messages.size() == 0) {
				this.fragment.viewState = 3;
			} else {
				this.fragment.viewState = 5;
			}
			this.fragment.updateViewState();
			Toast.makeText(ToastUtil.getAppContext(), R.string.server_busy, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void doInBackground() {
		// The user's phone is sent as billId, with the page and srcType 1, wrapped under inCode
		// 50001 with the token.
		Map<String, Object> contentMap = new HashMap<String, Object>();
		contentMap.put("billId", AppState.userPhone);
		contentMap.put("page", this.fragment.page);
		contentMap.put("srcType", 1);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "50001");
		params.put("tokenId", AppState.tokenId);
		params.put("content", contentMap);

		try {
			// Any exception leaves response null, which onPostExecute handles as the server-busy case.
			String josnBody = HttpManager.post(this.fragment.getActivity(), params);
			this.response = HttpManager.parseResponse(josnBody, RecMessBean.class);
			AppLog.warn("MessageCenterFragment", "josnBody:" + josnBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
