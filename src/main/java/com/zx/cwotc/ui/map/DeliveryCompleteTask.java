/*
 * Reports the current order as delivered and, on a confirmed reply, clears the local order state
 * and leaves the map screen. doInBackground sends the user id, order id, fare and distance, and
 * stores the parsed reply in changeStateBean for onPostExecute to read afterwards. Success
 * requires status 200, non-null content and an info value of "Y". Any other reply leaves the order
 * state untouched.
 */
package com.zx.cwotc.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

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

/**
 * 订单送达异步任务
 *
 */
class DeliveryCompleteTask extends BaseAsyncTask {
    /**
     * Null when the post or the parse threw.
     */
    private RegistBean changeStateBean;
    final NaviLineMapActivity naviActivity;
    DeliveryCompleteTask(NaviLineMapActivity naviLineMapActivity, Context context) {
        super(context);
        this.naviActivity=naviLineMapActivity;
    }

    @Override
    public void onPostExecute() {
        // The dialog is cancelled before the reply is examined, so no branch below leaves it open.
        if (naviActivity.progressDialog != null && naviActivity.progressDialog.isShowing()) {
            naviActivity.progressDialog.cancel();
        }
        if (changeStateBean != null) {
            if (changeStateBean.getStatus() == 200 && changeStateBean.getContent() != null) {//上传成功
                if ("Y".equals(changeStateBean.getContent().getInfo())) {//上传成功
                    ToastUtil.showToast("货物已送达", ToastUtil.getContext());
                    // -1 marks that there is no active order. It is written to preferences under
                    // "mOrderId" so the cleared state persists, and commit writes it synchronously
                    // before navigation continues.
                    AppState.currentOrderId = -1L;
                    SharedPreferences.Editor editor = NaviLineMapActivity.preferences.edit();
                    editor.putLong("mOrderId", AppState.currentOrderId);
                    editor.commit();
                    // currentItem is cleared and this order's stored location points are deleted,
                    // and the log records the delete call's return value.
                    naviActivity.currentItem = null;
                    AppLog.info("NaviLineMapActivity",
                            "deleteNaviData:"
                                    + naviActivity.naviInfoDao.deleteNaviData(naviActivity.orderId));
                    AppLog.debug("NaviLineMapActivity", "isOrderDetailPage:"
                            + naviActivity.isOrderDetailPage);
                    // When opened from the order detail page, the activity returns RESULT_OK to
                    // its caller and finishes. Otherwise the back stack is cleared down to
                    // IndexActivity and a new IndexActivity is started with isSucess set to true.
                    if (naviActivity.isOrderDetailPage) {
                        naviActivity.setResult(Activity.RESULT_OK);
                        naviActivity.finish();
                    } else {
                        NaviLineMapActivity.clearBackStack(IndexActivity.class);
                        Intent intent = new Intent(naviActivity,
                                IndexActivity.class);
                        intent.putExtra("isSucess", true);
                        naviActivity.startActivity(intent);
                    }
                } else {
                    ToastUtil.showToast("送达失败，请重试", ToastUtil.getContext());
                }
            } else if (changeStateBean.getStatus() == 501) {
                ToastUtil.showToast(changeStateBean.getMessage(), ToastUtil.getContext());
            } else if (changeStateBean.getStatus() == 500) {
                ToastUtil.showToast(R.string.server_error, ToastUtil.getContext());
            }
        } else {
            // A null reply shows server_busy rather than server_error.
            ToastUtil.showToast(R.string.server_busy, ToastUtil.getContext());
        }

    }

    @Override
    public void doInBackground() {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userId", AppState.userId);
        body.put("orderId", naviActivity.orderId);
        // opType 2 goes with this request, and distance is passed as totalDistance without any
        // conversion.
        body.put("opType", 2);
        AppLog.info("NaviLineMapActivity", "totalPrice:" + naviActivity.totalPrice + ",totalDistance:" + naviActivity.totalDistance);
        // For example, a totalPrice of 35 is sent as 3500.
        body.put("orderAmount", naviActivity.totalPrice * 100L);//订单金额按分计算
        body.put("distance", naviActivity.totalDistance);

        Map<String, Object> jsonBody = new HashMap<String, Object>();
        jsonBody.put("inCode", "40003");
        jsonBody.put("tokenId", AppState.tokenId);
        jsonBody.put("content", body);
        try {
            String josnBody = HttpManager.post(naviActivity, jsonBody);
            changeStateBean = HttpManager.parseResponse(josnBody,
                    RegistBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
