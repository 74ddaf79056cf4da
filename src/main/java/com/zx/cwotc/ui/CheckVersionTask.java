/*
 * Asks the server for the latest Android version code in the background, then compares it on the
 * UI thread with the installed version code to choose what update UI to show. doInBackground posts
 * a request with inCode 10003 and the APP_VERSION_ANDROID_CZ config name through HttpManager and
 * stores the parsed reply in versionBean, which onPostExecute then reads. When the server version
 * is higher, it copies the version code, the cfgSystem update state and the cfgRemark download key
 * onto SystemSettingsActivity. It then shows the optional-update dialog, or for a forced update a
 * dialog chosen by network type. lastCheckVersionTime is written to shared preferences on the
 * optional and up-to-date paths.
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

import org.apache.http.HttpStatus;

import java.util.HashMap;
import java.util.Map;

class CheckVersionTask extends BaseAsyncTask {
    /**
     * Written only in doInBackground and read in onPostExecute. It stays null when the post or the
     * parsing throws.
     */
    private UpdateVersionBean versionBean;
    final SystemSettingsActivity activity;

    CheckVersionTask(SystemSettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPostExecute() {
        if (versionBean != null) {
            // The version comparison runs only for a 200 status that also carries content. Other
            // statuses fall through to the error branches below.
            if (versionBean.getStatus() == HttpStatus.SC_OK
                    && versionBean.getContent() != null) {
                UpdateVersionContentBean versionContent = versionBean.getContent();
                if (versionContent != null) {
                    // cfgValue must hold the server version code as decimal text, because
                    // Integer.valueOf parses it before the comparison.
                    activity.serverVersionCode = Integer.valueOf(versionContent.getCfgValue());
                    int currentVersionCode = AppVersionUtil.getVersionCode(activity.getApplicationContext());

                    // Example: server 12 against installed 11 takes the update path. Server 11
                    // against installed 11 counts as up to date and shows the toast below.
                    if (activity.serverVersionCode > currentVersionCode) {
                        activity.pendingUpdateState = versionContent.getCfgSystem();
                        activity.downloadKey = versionContent.getCfgRemark();
                        // 0: optional update, 1: forced update
                        if (activity.pendingUpdateState == 0) {
                            AppLog.debug("SystemSettingsActivity", "checked version not force");
                            // The check time is saved before the optional dialog opens, and commit
                            // writes it synchronously. The forced path does not save it.
                            SharedPreferences.Editor editorAuto = BaseActivity.preferences.edit();
                            editorAuto.putLong("lastCheckVersionTime", System.currentTimeMillis());
                            editorAuto.commit();
                            activity.showUpdateDialog(activity, versionContent);
                        } else if (activity.pendingUpdateState == 1) {
                            // On Wi-Fi the forced-update dialog opens at once. Otherwise
                            // showImportantUpdateDialog comes first, and its confirm button leads
                            // to showForceUpdateDialog through ImportantUpdateConfirmListener.
                            if (NetworkUtil.getNetworkType()
                                    .equals(activity.getString(R.string.wifi))) {
                                activity.showForceUpdateDialog(versionContent);
                            } else {
                                activity.showImportantUpdateDialog(activity, versionContent);
                            }
                        }
                    } else {
                        AppLog.debug("SystemSettingsActivity", "checked version new");
                        SharedPreferences.Editor editorAuto = BaseActivity.preferences.edit();
                        editorAuto.putLong("lastCheckVersionTime", System.currentTimeMillis());
                        editorAuto.commit();
                        // The toast joins the version-number prefix, the installed version name
                        // and the up-to-date suffix from resources.
                        ToastUtil.showToast(ToastUtil.getResourceString(R.string.version_number_v) + AppVersionUtil.getVersionName(activity.getApplicationContext()) + ToastUtil.getResourceString(R.string.new_verson), activity);
                        // Only this branch and the null-result branch clear isUpdateChecking here.
                        // The update and error-status paths leave it set.
                        SystemSettingsActivity.isUpdateChecking = false;
                    }
                }
            } else if (versionBean.getStatus() == 403
                    || versionBean.getStatus() == 505) {
                // no message is shown for these codes
            } else if (versionBean.getStatus() == HttpStatus.SC_NOT_IMPLEMENTED) {
                // Status 501 shows the server's own message and 500 shows a fixed server-error
                // string. Any other status shows nothing.
                ToastUtil.showToast(versionBean.getMessage(), ToastUtil.getContext());
            } else if (versionBean.getStatus() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                ToastUtil.showToast(R.string.server_error, ToastUtil.getContext());
            }

        } else {

            // A null bean means the request or the parsing failed in doInBackground.
            ToastUtil.showToast(R.string.server_busy, ToastUtil.getContext());
            SystemSettingsActivity.isUpdateChecking = false;
        }

    }

    @Override
    public void doInBackground() {
        Map<String, Object> body = new HashMap<String, Object>();
        Map<String, Object> passParam = new HashMap<String, Object>();

        passParam.put("cfgName", "APP_VERSION_ANDROID_CZ");

        body.put("inCode", "10003");//版本更新接口
        // Every request here uses the same envelope: inCode selects the endpoint, tokenId comes
        // from AppState, and content holds the endpoint's parameters.
        body.put("tokenId", AppState.tokenId);
        body.put("content", passParam);
        try {

            // Exceptions are only logged, leaving versionBean null for onPostExecute.
            versionBean = HttpManager.parseResponse(HttpManager.post(activity, body),
                    UpdateVersionBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
