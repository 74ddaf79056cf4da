/*
 * Central helpers built on the BaseApplication instance. getContext feeds resource lookups,
 * inflation and activity starts, and runOnMain moves toasts and activity starts onto the main
 * thread. The many aliases all end up in these few methods. One static timestamp, shared by every
 * caller, throttles clicks.
 */
package com.zx.cwotc.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
import com.zx.cwotc.manager.BaseApplication;

/**
 * 全局界面工具：应用上下文、提示、资源读取。提示和启动界面可在任意线程调用，都转到主线程执行。
 */
public class ToastUtil {

	/** 上次点击的时间 */
	private static long lastClickTime;

	/**
	 * 应用上下文(Application)
	 */
	public static Context getContext() {
		return BaseApplication.getInstance();
	}

	public static Context getAppContext() {
		return getContext();
	}

	/**
	 * 在主线程执行，已在主线程时直接执行
	 */
	private static void runOnMain(Runnable task) {
		// Already on the main thread, the task runs inline, so toasts appear at once and in call
		// order; from other threads it is posted to the main looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			task.run();
		} else {
			new Handler(Looper.getMainLooper()).post(task);
		}
	}

	/**
	 * 显示短提示
	 */
	public static void show(final String text, final Context context) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				// Toast.makeText needs a thread with a Looper, which is why it runs inside the
				// posted task.
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void show(int resId, Context context) {
		show(context.getString(resId), context);
	}

	public static void showToast(String text, Context context) {
		show(text, context);
	}

	public static void showToast(int resId, Context context) {
		show(resId, context);
	}

	public static void showToastRes(int resId, Context context) {
		show(resId, context);
	}

	/**
	 * 以应用上下文在新任务中启动界面
	 */
	public static void startActivity(final Intent intent) {
		// The application context is not an Activity, so starting an activity from it requires
		// FLAG_ACTIVITY_NEW_TASK; the flag is added on the caller's thread.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		runOnMain(new Runnable() {
			@Override
			public void run() {
				getContext().startActivity(intent);
			}
		});
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static String getString(int resId) {
		return getContext().getString(resId);
	}

	public static String getResString(int resId) {
		return getString(resId);
	}

	public static String getResourceString(int resId) {
		return getString(resId);
	}

	public static int getColor(int resId) {
		// Resources.getColor(int) takes no theme; colours resolve against the application context.
		return getResources().getColor(resId);
	}

	public static int getResourceColor(int resId) {
		return getColor(resId);
	}

	/**
	 * 用应用上下文加载布局，不指定父布局
	 */
	public static View inflate(int layoutId) {
		return View.inflate(getContext(), layoutId, null);
	}

	public static View inflateView(int layoutId) {
		return inflate(layoutId);
	}

	/**
	 * 是否连续快速点击：与上次点击相隔不到500毫秒
	 */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		// Every call records its time, fast ones included: calls at 1000, 1400 and 2000 ms return
		// false, true, false (gaps of 400 and 600 ms); the first call is never fast, since
		// lastClickTime starts at 0.
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}
}
