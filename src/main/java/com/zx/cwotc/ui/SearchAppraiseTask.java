/*
 * Asks the server whether the user already rated the order (inCode 50007 with the user id and
 * order id) and prepares MyAppraiseActivity to match. A positive saved level shows an
 * already-rated toast, fills in the saved text and stars, and loads that level's options. It also
 * locks the four checkboxes and the submit button and styles the button as pressed. Every other
 * outcome (a zero level, a non-200 status, missing content or a failed request) falls back to five
 * stars and level-5 options. A failed request also shows the busy toast.
 */
package com.zx.cwotc.ui;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.SearchAppraiseBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.ToastUtil;

import org.apache.http.HttpStatus;

import java.util.HashMap;
import java.util.Map;

class SearchAppraiseTask extends BaseAsyncTask {
    private SearchAppraiseBean searchBean;
    final MyAppraiseActivity activity;

    SearchAppraiseTask(MyAppraiseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPostExecute() {
        if (searchBean != null) {
            if (searchBean.getStatus() == HttpStatus.SC_OK && searchBean.getContent() != null) {
                // cmtDevel is the saved star level. Zero or less means the order has no saved
                // rating yet.
                int cmtDevel = searchBean.getContent().getCmtDevel();
                if (cmtDevel > 0) {
                    ToastUtil.showToast("您已评价过此订单！", ToastUtil.getContext());
                    activity.experienceEdit.setText(searchBean.getContent().getCmtDesc());
                    // The int level is widened to float stars, so 3 becomes 3.0.
                    activity.appraiseRating.setRating(cmtDevel);
                    // False keeps the rating bar interactive. Only the checkboxes and the submit
                    // button are locked below.
                    activity.appraiseRating.setIsIndicator(false);
                    activity.loadCommentLevel(cmtDevel);

                    activity.deliverOnTimeBox.setClickable(false);
                    activity.payQuicklyBox.setClickable(false);
                    activity.communicateEasyBox.setClickable(false);
                    activity.attitudeFriendlyBox.setClickable(false);
                    // The submit button stops taking clicks and gets black text and the pressed
                    // background, so it looks inactive.
                    activity.appraiseButton.setClickable(false);
                    activity.appraiseButton.setTextColor(ToastUtil.getResourceColor(R.color.base_black));
                    activity.appraiseButton.setBackgroundResource(R.drawable.btn_pressed);
                } else {
                    //默认满星
                    activity.appraiseRating.setRating(5f);
                    activity.loadCommentLevel(5);
                }
            } else {
                //默认满星
                activity.appraiseRating.setRating(5f);
                activity.loadCommentLevel(5);
            }
        } else {
            ToastUtil.showToast(R.string.server_busy, ToastUtil.getContext());
            //默认满星
            activity.appraiseRating.setRating(5f);
            activity.loadCommentLevel(5);
        }
    }

    @Override
    public void doInBackground() {
        Map<String, Object> body = new HashMap<String, Object>();
        Map<String, Object> passParam = new HashMap<String, Object>();

        passParam.put("userId", AppState.userId);
        passParam.put("orderId", activity.orderId);

        body.put("inCode", "50007");
        body.put("tokenId", AppState.tokenId);
        body.put("content", passParam);
        try {
            // Exceptions are only logged. searchBean then stays null, so onPostExecute shows the
            // busy toast and defaults to five stars.
            searchBean = HttpManager.parseResponse(HttpManager.post(activity, body),
                    SearchAppraiseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
