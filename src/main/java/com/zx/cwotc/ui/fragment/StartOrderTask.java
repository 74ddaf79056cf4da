/*
 * Sends an order operation request for the listener's order and reacts to the reply.
 * doInBackground builds the request from the logged-in user's id and token plus the order id and
 * opType, posts it and stores the parsed reply; onPostExecute then reads that stored response.
 * Only status 200 with info "Y" counts as success: the order becomes the current order, its id is
 * saved to shared preferences, and the route map opens. Other outcomes show a toast or nothing.
 */
package com.zx.cwotc.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.RegistBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.map.NaviLineMapActivity;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class StartOrderTask extends BaseAsyncTask {
    final StartOrderClickListener listener;
    private RegistBean response;

    StartOrderTask(StartOrderClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onPostExecute() {
        // A null response means doInBackground failed to post or parse.
        if (this.response != null) {
            // Status 200 with null content shows nothing; statuses other than 200, 500 and 501 are
            // also ignored without a message.
            if (this.response.getStatus() == 200) {
                if (this.response.getContent() != null) {
                    String info = this.response
                            .getContent().getInfo();
                    if ("Y".equals(info)) {
                        // The id is set in AppState before saving, so the in-memory value and the
                        // stored mOrderId hold the same id.
                        AppState.currentOrderId = listener.orderBean
                                .getOrderId();
                        SharedPreferences.Editor editor = MyOrderFragment.sharedPrefs.edit();
                        editor.putLong("mOrderId", AppState.currentOrderId);
                        // commit writes the preference synchronously, before the map activity is
                        // started.
                        editor.commit();
                        Intent intent = new Intent(listener.fragment.getActivity(),
                                NaviLineMapActivity.class);
                        intent.putExtra("carTypeId", listener.orderBean
                                .getCarTypeId());
                        intent.putExtra("orderId", listener.orderBean
                                .getOrderId());
                        intent.putExtra("isOrderDetailPage", false);
                        intent.putExtra("naviLineBean", listener.orderBean
                                .copyBean());
                        listener.fragment.startActivityForResult(intent, 100);
                    } else {
                        ToastUtil.showToast("计费失败，请稍候重试！",
                                listener.fragment.getActivity());
                    }
                }
            } else if (this.response.getStatus() == 501) {
                // For 501 the server's own message becomes the toast text.
                ToastUtil.showToast(this.response.getMessage(),
                        ToastUtil.getContext());
            } else if (this.response.getStatus() == 500) {
                ToastUtil.showToast(R.string.SERVER_ERROR,
                        ToastUtil.getContext());
            }
        } else {
            ToastUtil
                    .showToast(R.string.SERVICE_ERROR,
                            ToastUtil.getContext());
        }
    }

    @Override
    public void doInBackground() {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("userId", AppState.userId);
        content.put("orderId", listener.orderBean.getOrderId());
        content.put("opType", listener.opType);
        // Request shape: an outer map with the request code and token, wrapping the user id, order
        // id and opType under content.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("inCode", "40003");
        params.put("tokenId", AppState.tokenId);
        params.put("content", content);
        // Any exception leaves response null, which onPostExecute reports as SERVICE_ERROR.
        try {
            String json = HttpManager.post(listener.fragment.getActivity(), params);
            this.response = HttpManager.parseResponse(json, RegistBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
