package com.zx.cwotc.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.UpdateVersionBean;
import com.zx.cwotc.bean.UpdateVersionContentBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.AppVersionUtil;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.NetworkUtil;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** 版本信息获取类 */
class UpdateVersionTask extends BaseAsyncTask {
    /**
     * Set by requestData and read by handleResult; it stays null when the request or the parse
     * throws, which shows the server_busy toast.
     */
    private UpdateVersionBean versionBean;
    final IndexActivity activity;

	UpdateVersionTask(IndexActivity paramIndexActivity, Context paramContext) {
		super(paramContext);
		this.activity = paramIndexActivity;
	}

	@Override
	public void handleResult() {
		if (this.versionBean != null) {
			if (this.versionBean.getStatus() == 200) {
				UpdateVersionContentBean localUpdateVersionContentBean = this.versionBean
						.getContent();
				if (localUpdateVersionContentBean != null) {
					int localInt1;
					this.activity.cfgValue = Integer.valueOf(localUpdateVersionContentBean.getCfgValue());
                    AppLog.debug(IndexActivity.TAG, "cfgValue:"
							+ this.activity.cfgValue);
					localInt1 = AppVersionUtil
							.getVersionCode(this.activity.getApplicationContext());
					// Updates are offered only when the server's cfgValue is above the installed
					// version code. cfgType 0 is optional and cfgType 1 is forced; any other value
					// shows nothing and leaves checkingVersion unchanged.
					if (this.activity.cfgValue > localInt1) {
						this.activity.cfgType = localUpdateVersionContentBean
								.getCfgSystem();
						this.activity.downloadKey = localUpdateVersionContentBean
								.getCfgRemark();
						if (this.activity.cfgType == 0) {
                            AppLog.debug(IndexActivity.TAG,"checked version not force");
							this.activity.showUpdateDialog(this.activity,localUpdateVersionContentBean);
						} else if (this.activity.cfgType == 1) {
							// A forced update on Wi-Fi goes straight to the download dialog; on
							// other networks the user sees the forced-update prompt first.
							if(NetworkUtil.getNetworkType().equals(activity.getString(R.string.wifi)) ) {
								this.activity.showDownloadDialog(localUpdateVersionContentBean);
							} else {
								this.activity.showForceUpdateDialog(
										activity,localUpdateVersionContentBean);
							}
						}
					} else {
                        AppLog.debug(IndexActivity.TAG,
								"checked version new");
                        // lastCheckVersionTime is saved only when the app is already up to date.
                        SharedPreferences.Editor editor = IndexActivity.preferences.edit();
						editor.putLong("lastCheckVersionTime",
								System.currentTimeMillis());
						editor.commit();
						this.activity.checkingVersion = false;
					}
				}
			} else {
				// 403 and 505 are handled silently with no toast.
				if (this.versionBean.getStatus() == 403
						|| this.versionBean.getStatus() == 505) {

				}else if (this.versionBean.getStatus() == 501) {
					ToastUtil.showToast(this.versionBean.getMessage(),ToastUtil.getContext());
				}else if (this.versionBean.getStatus() == 500) {
					ToastUtil.showToast(R.string.server_error,ToastUtil.getContext());
				}

			}
		} else {
			ToastUtil.showToast(R.string.server_busy,ToastUtil.getContext());
		}
	}

	@Override
	public void requestData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cfgName", "APP_VERSION_ANDROID_CZ");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("inCode", "10003");
		map2.put("tokenId", AppState.tokenId);
		map2.put("content", map);
		try {
			// Any exception is only printed, so versionBean stays null.
			String versionReqBeanStr = HttpManager.post(this.activity, map2);
			this.versionBean = HttpManager.parseResponse(
					versionReqBeanStr, UpdateVersionBean.class);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
