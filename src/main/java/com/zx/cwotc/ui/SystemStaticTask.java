/*
 * Fetches the picture config for codeType ANDROID_LOAD_PICTURE_WO (inCode 10002) with a multipart
 * post and logs the raw JSON before parsing it. On the UI thread it picks one item by screen size,
 * stores its codeValue in activity.imgUrl and asks MainActivity to load that image. A null reply,
 * a non-200 status, missing content or an empty list sets the bundled guide5 drawable instead.
 * showPropaganda runs after every branch.
 */
package com.zx.cwotc.ui;

import android.content.Context;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.SystemStaticBean;
import com.zx.cwotc.bean.SystemStaticInfo;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.BaseAsyncTask;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;

import org.apache.http.HttpStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SystemStaticTask extends BaseAsyncTask {
    private SystemStaticBean staticBean;
    final MainActivity activity;

    SystemStaticTask(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPostExecute() {
        if (staticBean != null) {
            if (staticBean.getStatus() == HttpStatus.SC_OK) {
                if (staticBean.getContent() != null) {
                    List<SystemStaticInfo> systemStaticInfoList = staticBean.getContent().getItems();

                    // A null or empty item list falls back to the guide5 drawable.
                    if (systemStaticInfoList != null && systemStaticInfoList.size() > 0) {

                        SystemStaticInfo systemStaticInfo;

                        // the first item is for small screens, the second for larger ones (the only
                        // one when there is no second)
                        if (activity.screenWidth <= 720 && activity.screenHeight <= 1080) {
                            systemStaticInfo = systemStaticInfoList.get(0);
                        } else {
                            systemStaticInfo = systemStaticInfoList.get(Math.min(1, systemStaticInfoList.size() - 1));
                        }
                        // imgUrl is set before loadPropagandaImage is called.
                        activity.imgUrl = systemStaticInfo.getCodeValue();
                        activity.loadPropagandaImage();
                    } else {
                        activity.propagandaImage.setBackgroundResource(R.drawable.guide5);
                    }

                } else {
                    activity.propagandaImage.setBackgroundResource(R.drawable.guide5);
                }
            } else {
                activity.propagandaImage.setBackgroundResource(R.drawable.guide5);
            }
        } else {
            activity.propagandaImage.setBackgroundResource(R.drawable.guide5);
        }
        // Runs on every path, so the propaganda view is shown whether a remote image or the
        // fallback drawable was chosen.
        activity.showPropaganda();

    }

    @Override
    public void doInBackground() {
        Map<String, Object> body = new HashMap<String, Object>();
        Map<String, Object> passParam = new HashMap<String, Object>();

        passParam.put("codeType", "ANDROID_LOAD_PICTURE_WO");

        body.put("inCode", "10002");
        body.put("tokenId", AppState.tokenId);
        body.put("content", passParam);
        try {
            // Unlike the other tasks here, this request uses postMultipart.
            String jsonBody = HttpManager.postMultipart(activity, body);
            AppLog.info("MainActivity", "josnBody:" + jsonBody);
            staticBean = HttpManager.parseResponse(jsonBody,
                    SystemStaticBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
