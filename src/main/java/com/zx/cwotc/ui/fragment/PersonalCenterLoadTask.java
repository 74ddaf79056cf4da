/*
 * Requests the personal-center profile (code 20000) for AppState.userId and copies it into
 * PersonalCenterFragment. doInBackground stores the parsed PersonalCenterBean. onPostExecute acts
 * only on status 200 with content; any other result leaves the fragment untouched.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Context;

import com.zx.cwotc.bean.PersonalCenterBean;
import com.zx.cwotc.bean.PersonalCenterContentBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.StringCheckUtil;

import java.util.HashMap;
import java.util.Map;

//	任务-->异步请求个人中心数据
class PersonalCenterLoadTask extends BaseAsyncTask {
	
	
	private PersonalCenterBean personalCenterBean;
	final PersonalCenterFragment fragment;
	
	PersonalCenterLoadTask(PersonalCenterFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onPostExecute() {
		if (personalCenterBean != null) {
			if (personalCenterBean.getStatus() == 200 && personalCenterBean.getContent() != null) {
				PersonalCenterContentBean content = personalCenterBean.getContent();
				// Each string is stored on the fragment even when empty, but its view is updated
				// only for a non-empty value, and so is AppState for picture and name. An empty
				// name therefore keeps the old label while userName becomes empty for onClick.
				fragment.imageUrl= content.getUserPicUrl();
				if (!StringCheckUtil.isEmpty(fragment.imageUrl)) {
					fragment.photoLoader.displayImage(fragment.imageUrl, fragment.photoView, fragment.displayOptions);
					AppState.userPicUrl = fragment.imageUrl;
				}
				fragment.userName = content.getUserName();//姓名
				if (!StringCheckUtil.isEmpty(fragment.userName)) {
					fragment.nameText.setText(fragment.userName);
					AppState.userName = fragment.userName;
				}
				fragment.userPhone =content.getUserPhone();//电话号码
				if (!StringCheckUtil.isEmpty(fragment.userPhone)) {
					fragment.phoneText.setText(fragment.userPhone);
				}
				// Car number and type go into the fragment's static fields unconditionally,
				// replacing values from any earlier load.
				PersonalCenterFragment.carNumber =content.getCarNum();//车牌号
				PersonalCenterFragment.carTypeId =content.getCarTypeId();
				fragment.checkFlag =content.getCheckFlag();//审核标识
				AppLog.warn(fragment.logTag, "carTypeId:"+PersonalCenterFragment.carTypeId);
			}
		}
	}

	@Override
	public void doInBackground() {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("userId", AppState.userId);
		Map<String, Object> params = new HashMap<String, Object>();
		// The request carries only userId inside content; tokenId sits at the outer level next to
		// inCode.
		params.put("inCode", "20000");
		params.put("tokenId", AppState.tokenId);
		params.put("content", content);
		try {
			// A failed post or parse leaves personalCenterBean null, which onPostExecute ignores.
			String josnBody = HttpManager.post(fragment.getActivity(), params);
			personalCenterBean = HttpManager.parseResponse(josnBody,PersonalCenterBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
