/*
 * Loads the price item for the activity's car type and applies it to the navigation map.
 * doInBackground posts carTypeId with the request code and token, then parses the reply into
 * indexActivityBean. onPostExecute reads that field, so it depends on doInBackground having run
 * first. On success the first returned item becomes the activity's currentItem and the route is
 * redrawn with it. When showDialog is set, the charge-info request follows.
 */
package com.zx.cwotc.ui.map;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.IndexActivityBean;
import com.zx.cwotc.bean.IndexActivityContentItemBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车型价格信息数据加载
 */
class CarInfoLoadTask extends BaseAsyncTask {
    /**
     * Stays null if the post or the parse throws, and onPostExecute treats that as a server error.
     */
    private IndexActivityBean indexActivityBean;
    /**
     * When false, a failed request is handled silently, with no dialog dismissal and no toast, and
     * a successful one skips the charge-info request.
     */
    private final boolean showDialog;
    final NaviLineMapActivity naviActivity;

    CarInfoLoadTask(NaviLineMapActivity naviLineMapActivity, Context context, boolean showDialog) {
        super(context);
        this.naviActivity=naviLineMapActivity;
        this.showDialog = showDialog;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void doInBackground() {
        // The carTypeId sits inside the content map, and that map sits inside the envelope that
        // also carries the request code and token.
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("carTypeId", naviActivity.carTypeId);
        Map<String, Object> jsonBody = new HashMap<String, Object>();
        jsonBody.put("inCode", "50000");
        jsonBody.put("tokenId", AppState.tokenId);
        jsonBody.put("content", body);
        try {
            String josnBody = HttpManager.post(
                    ToastUtil.getContext(), jsonBody);
            AppLog.info("NaviLineMapActivity", "josnBody:" + josnBody);
            indexActivityBean = HttpManager.parseResponse(josnBody,
                    IndexActivityBean.class);
        } catch (Exception e) {
            // Exceptions are only printed, which leaves indexActivityBean null.
            e.printStackTrace();
        }
    }

    @Override
    public void onPostExecute() {
            if (indexActivityBean != null) {
                if (indexActivityBean.getStatus() == 200) {
                    if (indexActivityBean.getContent() != null) {
                        // Zero rows leaves currentItem unchanged and draws nothing.
                        if (indexActivityBean.getContent().getNumRows() > 0) {
                            List<IndexActivityContentItemBean> item = indexActivityBean
                                    .getContent().getItems();
                            if (item != null) {
                                // Only the first item is used and any later items are ignored.
                                naviActivity.currentItem = item.get(0);
                                AppLog.info("NaviLineMapActivity",
                                        "initCarData totalPrice:"
                                                + naviActivity.totalPrice);
                                naviActivity.drawRoutePolyline(naviActivity.currentItem);
                                if(showDialog){
                                    naviActivity.requestChargeInfo();
                                }
                            }
                        }
                    }
                } else {
                    // With showDialog set, any status other than 200, 500 or 501 only dismisses
                    // the dialog and shows no toast.
                    if(showDialog){
                        if (naviActivity.progressDialog != null
                                && naviActivity.progressDialog.isShowing()) {
                            naviActivity.progressDialog.dismiss();
                        }
                        // A 501 reply shows the message text sent by the server, while a 500 reply
                        // shows the fixed server_error string.
                        if (indexActivityBean.getStatus() == 501) {
                            ToastUtil.showToast(indexActivityBean.getMessage(),
                                    naviActivity);
                        } else if (indexActivityBean.getStatus() == 500) {
                            ToastUtil.showToast(R.string.server_error,
                                    naviActivity);
                        }
                    }
                }
            } else {
                // A null bean means the request or parse failed in doInBackground.
                if(showDialog){
                    if (naviActivity.progressDialog != null
                            && naviActivity.progressDialog.isShowing()) {
                        naviActivity.progressDialog.dismiss();
                    }
                    ToastUtil.showToast(R.string.server_error, naviActivity);
                }
            }
    }
}
