/*
 * Posts a logout request (inCode 10006 with the user id and token) in the background and applies
 * the reply on the UI thread. On a 200 status whose content info is "Y", it resets AppState's
 * login fields and static fields on two other activities, calls clearLoginInfo, and marks the
 * wallet invalid in the fragment's preferences. It then opens RegisterActivity and finishes the
 * settings screen. Any other info shows a failure toast, a non-200 status shows the server's
 * message, and a null result shows the busy message.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.fragment.PersonalCenterFragment;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;

import org.apache.http.HttpStatus;

import java.util.HashMap;
import java.util.Map;

class LogoutTask extends BaseAsyncTask {
    /**
     * The editor is taken when the task is constructed, so PersonalCenterFragment.preferences must
     * already be set by then.
     */
    SharedPreferences.Editor editor = PersonalCenterFragment.preferences.edit();
    /**
     * Set only in doInBackground. It is null when the post or the parsing throws.
     */
    private RegistBean logoutResult;
    final SystemSettingsActivity activity;

    LogoutTask(SystemSettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPostExecute() {
        if (logoutResult != null) {
            if (logoutResult.getStatus() == HttpStatus.SC_OK) {

                // A 200 reply must carry content, because getContent() is dereferenced without a
                // check.
                activity.logoutFlag = logoutResult.getContent().getInfo();

                if ("Y".equals(activity.logoutFlag)) {
                    AppState.loggedIn = false;
                    AppState.tokenId = "";
                    AppState.userPhone = "";
                    // -1 is the logged-out user id, and -1l makes it a long literal.
                    AppState.userId = -1l;
                    PersonalInformationActivity.photoPath = "";
                    MotifyPersonalInfoActivity.updatedName = "";
                    activity.clearLoginInfo();
                    // This editor was taken from PersonalCenterFragment.preferences when the task
                    // was built.
                    editor.putBoolean("isWalletValid", false);
                    editor.commit();
                    Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT).show();
                    Intent registerIntent = new Intent(activity, RegisterActivity.class);
                    // The settings activity finishes after RegisterActivity starts, so it is
                    // removed from the back stack.
                    activity.startActivity(registerIntent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, "注销失败", Toast.LENGTH_SHORT).show();
                }
            } else { //服务器返回异常
                Toast.makeText(activity, logoutResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.server_busy, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void doInBackground() {
        Map<String, Object> body = new HashMap<String, Object>();
        Map<String, Object> passParam = new HashMap<String, Object>();

        // The token is sent both inside content and in the request envelope.
        passParam.put("userId", AppState.userId);
        passParam.put("tokenId", AppState.tokenId);

        body.put("inCode", "10006");
        body.put("tokenId", AppState.tokenId);
        body.put("content", passParam);
        try {
            // Exceptions are only logged. logoutResult then stays null and onPostExecute reports
            // that the server is busy.
            logoutResult = HttpManager.parseResponse(HttpManager.post(activity, body),
                    RegistBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
