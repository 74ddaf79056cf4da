/*
 * Sends a grab request for the fragment's current orderId and updates the fragment's UI with the
 * answer. doInBackground posts the request and stores the parsed RegistBean in grabBean, which
 * onPostExecute reads afterwards. Whatever the result, onPostExecute first closes the progress
 * dialog, clears AppState.speechBusy so the next order broadcast can be accepted, and resets the
 * order button image.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.IndexActivity;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class GrabOrderTask extends BaseAsyncTask {
	private RegistBean grabBean;
	final OrderListenerFragment fragment;

	GrabOrderTask(OrderListenerFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onPostExecute() {
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.cancel();
		}
		AppState.speechBusy = false;
		fragment.dealOrderButton.setImageResource(R.drawable.czb_qiagndan2);
		if (grabBean != null) {
			if (grabBean.getStatus() == 200) {
				if (grabBean.getContent() != null) {
					// Success needs status 200, non-null content and info equal to "Y". On success
					// a toast is shown, IndexActivity is started with isSucess set to true, and
					// the hosting activity is finished.
					if ("Y".equals(grabBean.getContent().getInfo())) {
						ToastUtil.showToast("抢单成功！",
								ToastUtil.getContext());
						Intent intent = new Intent(fragment.getActivity(), IndexActivity.class);
						intent.putExtra("isSucess", true);
						fragment.startActivity(intent);
						fragment.getActivity().finish();

					}
				}

			} else if (grabBean.getStatus() == 403
					|| grabBean.getStatus() == 505) {
			} else if (grabBean.getStatus() == 501) {
				// Status 403 and 505 show nothing. 501 shows the server's own message, 500 shows
				// the generic server error string, and any other status is silent.
				ToastUtil.showToast(grabBean.getMessage(),
						ToastUtil.getContext());
			} else if (grabBean.getStatus() == 500) {
				ToastUtil.showToast(
						R.string.server_error,
						ToastUtil.getContext());

			}
		} else {
			// grabBean stays null when the post or the parse throws, so such failures end up here
			// as the busy message.
			ToastUtil.showToast(R.string.server_busy,
					ToastUtil.getContext());
		}
	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppState.userId);
		content.put("orderId", fragment.orderId);
		// The content map is nested inside params, so userId, orderId and opType 1 travel under
		// "content" next to inCode and tokenId.
		content.put("opType", 1);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "40003");
		params.put("tokenId", AppState.tokenId);
		params.put("content", content);
		try {
			final String respBody = HttpManager.post(ToastUtil.getContext(),
					params);
			AppLog.info(OrderListenerFragment.TAG, "josnBody:" + respBody);
			grabBean = HttpManager.parseResponse(respBody,
					RegistBean.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
