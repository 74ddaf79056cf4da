/*
 * Fetches the current order's details and launches turn-by-turn navigation along its stops.
 * doInBackground posts the user and order ids and stores the parsed MyOrderDetailBean.
 * onPostExecute builds the ordered stop list from it and hands the list to BaiduNaviManager. The
 * listener passed in holds this task so it can reach the activity.
 */
package com.zx.cwotc.ui.map;

import android.content.Context;

import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BNaviPoint.CoordinateType;
import com.baidu.navisdk.BaiduNaviManager;
import com.zx.cwotc.R;
import com.zx.cwotc.bean.MyOrderDetailBean;
import com.zx.cwotc.bean.MyOrderListItemBean;
import com.zx.cwotc.bean.OtherDesAddrsOutItemBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动导航任务类
 */
class NaviLaunchTask extends BaseAsyncTask {
    /**
     * Null when the post or the parse threw, which onPostExecute reports with server_busy.
     */
    private MyOrderDetailBean orderDetail;
    final NaviLineMapActivity naviActivity;

    NaviLaunchTask(NaviLineMapActivity naviLineMapActivity, Context context) {
        super(context);
        this.naviActivity=naviLineMapActivity;
    }

    /**
     * 按起点、途经点、终点组装算路节点并启动导航
     */
    @Override
    public void onPostExecute() {
        if (orderDetail != null) {
            if (orderDetail.getStatus() == 200 && orderDetail.getContent() != null) {
                MyOrderListItemBean item=orderDetail.getContent();
                List<BNaviPoint> list = new ArrayList<BNaviPoint>();
                // Each coordinate string must parse as a double, or parseDouble throws
                // NumberFormatException. Every point is built with the BD09_MC coordinate type.
                BNaviPoint startNode = new BNaviPoint(Double.parseDouble(item.getSrcEand()),
                        Double.parseDouble(item.getSrcNand()),
                        item.getGoodsAddrSrc(), CoordinateType.BD09_MC);
                BNaviPoint endNode = new BNaviPoint(Double.parseDouble(item.getDesEand()),
                        Double.parseDouble(item.getDesNand()),
                        item.getGoodsAddrDes(), CoordinateType.BD09_MC);
                List<BNaviPoint> midPointList = new ArrayList<BNaviPoint>();
                List<OtherDesAddrsOutItemBean> otherDesAddrsOut = item.getOtherDesAddrsOut();
                list.add(startNode);
                // Intermediate stops keep the server's order. For example, an order with two extra
                // addresses yields four points: start, stop 1, stop 2, end.
                if (otherDesAddrsOut.size() > 0) {
                    for (int i = 0; i < otherDesAddrsOut.size(); i++) {
                        OtherDesAddrsOutItemBean tempItem = otherDesAddrsOut.get(i);
                        BNaviPoint tempNode = new BNaviPoint(Double.parseDouble(tempItem.getDesEandTo()),
                                Double.parseDouble(tempItem.getDesNandTo()),
                                tempItem.getReceiveAddr(), CoordinateType.BD09_MC);
                        midPointList.add(tempNode);
                    }
                    list.addAll(midPointList);
                }
                list.add(endNode);
                // The NavigatorStartListener receives this task, and it reaches the activity
                // through it when navigation starts.
                BaiduNaviManager.getInstance().launchNavigator(naviActivity,
                        list, 1, true, 1, new NavigatorStartListener(this));
            }  else if (orderDetail.getStatus() == 501) {
                ToastUtil.showToast(orderDetail.getMessage(),
                        ToastUtil.getContext());
            } else if (orderDetail.getStatus() == 500) {
                ToastUtil.showToast(R.string.server_error,
                        ToastUtil.getContext());
            }
        } else {
            ToastUtil.showToast(R.string.server_busy, ToastUtil.getContext());
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void doInBackground() {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("userId", AppState.userId);
        body.put("orderId", naviActivity.orderId);
        Map<String, Object> jsonBody = new HashMap<String, Object>();
        jsonBody.put("inCode", "40004");
        jsonBody.put("tokenId", AppState.tokenId);
        jsonBody.put("content", body);
        try {
            String josnBody = HttpManager.post(naviActivity, jsonBody);
            orderDetail = HttpManager.parseResponse(josnBody,
                    MyOrderDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
