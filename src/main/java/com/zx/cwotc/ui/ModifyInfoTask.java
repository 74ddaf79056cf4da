/*
 * Builds a 20001 request whose content holds the user id, the activity's typeTitle as carTypeId,
 * and either the user name or the car number, chosen by activity.modifyType. It posts this in the
 * background and handles the reply on the UI thread. doInBackground and onPostExecute each branch
 * on modifyType, so that value must not change while the task runs. A 200 status with isSuccess
 * "Y" is the only success. Other outcomes show a failure toast, the server's message, or the busy
 * message.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.ModifyInfoBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.fragment.PersonalCenterFragment;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;

import org.apache.http.HttpStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits a change of user name (modifyType 1) or car number (modifyType 2). On success it returns
 * the new value to the calling activity.
 */
class ModifyInfoTask extends BaseAsyncTask {

    final MotifyPersonalInfoActivity activity;
    /**
     * Both values are passed in, but only the one matching modifyType is sent and returned.
     */
    private final String userName;
    private final String carNum;
    /**
     * Filled by doInBackground. It stays null when the post or the parsing throws.
     */
    ModifyInfoBean modifyInfo;

    ModifyInfoTask(MotifyPersonalInfoActivity activity, Context context, String userName, String carNum) {
        super(context);
        this.activity = activity;
        this.userName = userName;
        this.carNum = carNum;
    }

    @Override
    public void onPostExecute() {
        if (modifyInfo != null) {
            if (modifyInfo.getStatus() == HttpStatus.SC_OK) {

                // A 200 reply must carry content, because getContent() is dereferenced without a
                // check.
                activity.flag = modifyInfo.getContent().getIsSuccess();

                if ("Y".equals(activity.flag)) {
                    Toast.makeText(activity, "资料修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("MOTIFY_TYPE", activity.modifyType);
                    // For a modifyType other than 1 or 2, the result intent holds only MOTIFY_TYPE
                    // and no MOTIFY_VALUE, but the activity still finishes with code 1003.
                    if (activity.modifyType == 1) {
                        intent.putExtra("MOTIFY_VALUE", userName);
                        // A changed user name is also copied into AppState.userName.
                        AppState.userName = userName;
                    } else if (activity.modifyType == 2) {
                        intent.putExtra("MOTIFY_VALUE", carNum);
                        // A changed car number is also stored in the static
                        // PersonalCenterFragment.carNumber.
                        PersonalCenterFragment.carNumber = carNum;
                    }
                    // The caller receives result code 1003 together with the MOTIFY_TYPE and
                    // MOTIFY_VALUE extras.
                    activity.setResult(1003, intent);
                    activity.finish();
                } else {
                    Toast.makeText(activity, "资料修改失败", Toast.LENGTH_SHORT).show();
                }
            } else { //服务器返回异常
                Toast.makeText(activity, modifyInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.server_busy, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void doInBackground() {
        Map<String, Object> body = new HashMap<String, Object>();
        Map<String, Object> passParam = new HashMap<String, Object>();
        passParam.put("userId", AppState.userId);
        // carTypeId is sent for every modifyType.
        passParam.put("carTypeId", activity.typeTitle);
        if (activity.modifyType == 1) {
            passParam.put("userName", userName);
        } else if (activity.modifyType == 2) {

            passParam.put("carNum", carNum);
        }
        body.put("inCode", "20001"); //20001接口
        body.put("tokenId", AppState.tokenId);
        body.put("content", passParam);
        try {
            // Exceptions are only logged. modifyInfo then stays null and onPostExecute shows the
            // server busy toast.
            modifyInfo = HttpManager.parseResponse(HttpManager.post(activity, body),
                    ModifyInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
