/*
 * Handles the splash animation's start and end. At start it sets EnterApplication to true in
 * MainActivity.preferences and broadcasts the com.zx.hwotc.ENTER_APPLICATION action. At the end it
 * opens IndexActivity when AppState.loggedIn is true and RegisterActivity otherwise. No new screen
 * is opened if IndexActivity is already running, and MainActivity finishes in every case.
 */
package com.zx.cwotc.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.animation.Animation;

import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.AppLog;

class SplashAnimationListener implements Animation.AnimationListener {
    /**
     * Holds the intent built in onAnimationEnd. onAnimationStart uses its own local intent.
     */
    private Intent intent;
    final MainActivity activity;

    SplashAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When IndexActivity is already running, no new screen is started and the splash only
        // finishes.
        if (!MainActivity.isActivityRunning(IndexActivity.class)) {
            // loggedIn selects the main screen. LogoutTask sets it to false, which sends the
            // user to RegisterActivity.
            if (AppState.loggedIn) {
                intent = new Intent(activity, IndexActivity.class);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity, RegisterActivity.class);
                activity.startActivity(intent);
            }
        }

        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onAnimationStart(Animation animation) {
        SharedPreferences.Editor editorAuto = MainActivity.preferences.edit();
        editorAuto.putBoolean("EnterApplication", true);
        editorAuto.commit();
        // Logs the value read back from preferences after the commit.
        AppLog.debug("SysStaticDataService", "enterApplication -----------------:" + MainActivity.preferences.getBoolean("EnterApplication", false));
        Intent intent = new Intent();
        intent.setAction("com.zx.hwotc.ENTER_APPLICATION");
        activity.sendBroadcast(intent);
    }
}
