/*
 * Fetches the user's profile and shows it in the fragment's header. doInBackground posts a request
 * that carries only userId and stores the parsed PersonalCenterBean. onPostExecute reads that
 * field, displays the picture and the name, and copies each non-empty value into AppState.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.PersonalCenterBean;
import com.zx.cwotc.bean.PersonalCenterContentBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class PersonalCenterTask extends BaseAsyncTask {
	private PersonalCenterBean personalCenterBean;
	final OrderListenerFragment fragment;

	PersonalCenterTask(OrderListenerFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onPostExecute() {
		// A status other than 200, or missing content, changes nothing and shows no message. Only
		// a null bean, as left by a failed request, shows the busy toast.
		if (personalCenterBean != null) {
			if (personalCenterBean.getStatus() == 200 && personalCenterBean.getContent() != null) {
				final PersonalCenterContentBean bean = personalCenterBean
						.getContent();
				String pic = bean.getUserPicUrl();
				if (!StringCheckUtil.isEmpty(pic)) {
					// The picture is drawn with roundedOptions, which the base fragment sets in
					// onCreateView, so this task must run after the view has been created.
					fragment.imageLoader.displayImage(pic,
							fragment.headIcon, fragment.roundedOptions);
					AppState.userPicUrl = pic;
				}
				String diverName = bean.getUserName();
				if (!StringCheckUtil.isEmpty(diverName)) {
					fragment.driveNameText.setText(diverName);
					AppState.userName = diverName;
				}
			}
		} else {
			ToastUtil.showToast(R.string.server_busy,
					ToastUtil.getContext());
		}
	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppState.userId);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("inCode", "20000");
		params.put("tokenId", AppState.tokenId);
		params.put("content", content);
		try {
			String respBody = HttpManager.post(
					fragment.getActivity(), params);
			personalCenterBean = HttpManager.parseResponse(respBody,
					PersonalCenterBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
