/*
 * Uploads the stored location points for the current order and then moves on to pricing.
 * doInBackground reads the points from naviInfoDao, posts them with the user and order ids, and
 * keeps both the list and the parsed reply for onPostExecute. A confirmed upload with a price item
 * loaded prices the trip from the same point list and requests the charge info. Without a price
 * item, it requests the navigation line with a true flag instead.
 */
package com.zx.cwotc.ui.map;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.NaviInfo;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传定位数据异步任务
 */
class NaviDataUploadTask extends BaseAsyncTask {
    private RegistBean response;
    /**
     * Kept so that the price is calculated from the same list that was uploaded.
     */
    private List<NaviInfo> locationList;
    final NaviLineMapActivity naviActivity;

    NaviDataUploadTask(NaviLineMapActivity naviLineMapActivity, Context context) {
        super(context);
        this.naviActivity=naviLineMapActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doInBackground() {
        locationList = naviActivity.naviInfoDao.getNaviDataByOrderId(naviActivity.orderId);
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userId", AppState.userId);
        body.put("orderId", naviActivity.orderId);
        // The whole list is sent in one request under locationData.
        body.put("locationData", locationList);

        Map<String, Object> jsonBody = new HashMap<String, Object>();
        jsonBody.put("inCode", "40008");
        jsonBody.put("tokenId", AppState.tokenId);
        jsonBody.put("content", body);
        try {
            String josnBody = HttpManager.post(
                    ToastUtil.getContext(), jsonBody);
            AppLog.info("NaviLineMapActivity", "josnBody:" + josnBody);
            response = HttpManager.parseResponse(josnBody,
                    RegistBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPostExecute() {
            if (response != null) {
                if (response.getStatus() == 200) {// 上传成功
                    if (response.getContent() != null
                            && "Y".equals(response.getContent()
                            .getInfo())) {// 上传成功
                        // On success the progress dialog is not dismissed here. A status 200 reply
                        // whose info is not "Y" takes no action at all.
                        if (naviActivity.currentItem != null) {
                            naviActivity.calculatePrice(locationList,naviActivity.currentItem);
                            naviActivity.requestChargeInfo();
                        } else {
                            naviActivity.requestNaviLine(true);
                        }
                    }
                } else {
                    // Non-200 statuses close the dialog, and only 501 and 500 also show a toast.
                    if (naviActivity.progressDialog != null
                            && naviActivity.progressDialog.isShowing()) {
                        naviActivity.progressDialog.dismiss();
                    }
                    if (response.getStatus() == 501) {
                        ToastUtil.showToast(response.getMessage(),
                                naviActivity);
                    } else if (response.getStatus() == 500) {
                        ToastUtil.showToast(R.string.server_error,
                                naviActivity);
                    }
                }
            } else {
                // A null reply means the post or the parse threw in doInBackground.
                if (naviActivity.progressDialog != null
                        && naviActivity.progressDialog.isShowing()) {
                    naviActivity.progressDialog.dismiss();
                }
                ToastUtil.showToast(R.string.server_error, naviActivity);
            }
    }
}
