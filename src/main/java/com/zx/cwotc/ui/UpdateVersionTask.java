/*
 * Background task that asks the server for the Android version setting and decides what update
 * prompt to show. doInBackground posts request code 10003 with the config name and stores the
 * parsed response in versionBean; onPostExecute reads it on completion. If the server's cfgValue
 * is above the installed version code, cfgType 0 shows the update dialog, and cfgType 1 opens the
 * download dialog on Wi-Fi or the force-update dialog otherwise. If it is not above, the check
 * time is saved and IndexActivity.checkingVersion is cleared.
 */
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
     * Set by doInBackground and read by onPostExecute; it stays null when the request or the parse
     * throws, which shows the server_busy toast.
     */
    private UpdateVersionBean versionBean;
    final IndexActivity activity;

	UpdateVersionTask(IndexActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onPostExecute() {
		if (this.versionBean != null) {
			if (this.versionBean.getStatus() == 200) {
				UpdateVersionContentBean versionContent = this.versionBean
						.getContent();
				if (versionContent != null) {
					int currentVersionCode;
					// cfgType and downloadKey are set on the activity only when an update exists,
					// but cfgValue is always stored there for the dialogs to read.
					this.activity.cfgValue = Integer.valueOf(versionContent.getCfgValue());
                    AppLog.debug(IndexActivity.TAG, "cfgValue:"
							+ this.activity.cfgValue);
					currentVersionCode = AppVersionUtil
							.getVersionCode(this.activity.getApplicationContext());
					// For example, with cfgValue 12 and an installed version code of 11, a dialog
					// is shown; with 11 and 11, the else branch records the check time.
					if (this.activity.cfgValue > currentVersionCode) {
						this.activity.cfgType = versionContent
								.getCfgSystem();
						this.activity.downloadKey = versionContent
								.getCfgRemark();
						if (this.activity.cfgType == 0) {
                            AppLog.debug(IndexActivity.TAG,"checked version not force");
							this.activity.showUpdateDialog(this.activity,versionContent);
						} else if (this.activity.cfgType == 1) {
							// The current network type string is compared with the localized Wi-Fi
							// label, so the download starts directly only when the two texts match
							// exactly.
							if(NetworkUtil.getNetworkType().equals(activity.getString(R.string.wifi)) ) {
								this.activity.showDownloadDialog(versionContent);
							} else {
								this.activity.showForceUpdateDialog(
										activity,versionContent);
							}
						}
					} else {
                        AppLog.debug(IndexActivity.TAG,
								"checked version new");
                        // The timestamp is written with commit, which saves it synchronously, and
                        // only when no update is needed.
                        SharedPreferences.Editor editor = IndexActivity.preferences.edit();
						editor.putLong("lastCheckVersionTime",
								System.currentTimeMillis());
						editor.commit();
						this.activity.checkingVersion = false;
					}
				}
			} else {
				// Statuses 403 and 505 show nothing, and so does any status not listed here.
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
	public void doInBackground() {
		// The body has the shape inCode, tokenId, content; content holds only the config name.
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("cfgName", "APP_VERSION_ANDROID_CZ");
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("inCode", "10003");
		body.put("tokenId", AppState.tokenId);
		body.put("content", content);
		try {
			String responseStr = HttpManager.post(this.activity, body);
			this.versionBean = HttpManager.parseResponse(
					responseStr, UpdateVersionBean.class);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
