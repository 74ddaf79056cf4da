/*
 * Base for all screens. Every activity adds itself to a static list on create and leaves it on
 * destroy, which lets the app test whether a screen class is alive and finish every screen at
 * once. It also sets up the shared multi-process preferences, the image loading defaults and the
 * title bar, and it routes back-button clicks to finish.
 */
package com.zx.cwotc.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zx.cwotc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类：公共配置文件、图片加载、标题栏、界面栈管理。
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/** 公共配置文件 cwotcShareperference(多进程)，与后台服务读取的是同一个文件 */
	public static SharedPreferences preferences;
	/** 推送绑定信息 */
	public static final PushSettings pushSettings = PushSettings.store;
	/** 已创建且未销毁的界面 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/** 默认图片显示选项 */
	protected DisplayImageOptions defaultImageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(0)).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adding here and removing in onDestroy keeps the list limited to screens that are not yet
		// destroyed.
		activities.add(this);
		// Reassigned on each create, but always to the same file, so the static reference stays
		// valid for every screen.
		preferences = getSharedPreferences("cwotcShareperference", MODE_MULTI_PROCESS);
	}

	@Override
	protected void onDestroy() {
		activities.remove(this);
		super.onDestroy();
	}

	/**
	 * 标题栏的返回按钮关闭界面
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left || v.getId() == R.id.btn_left_ll) {
			finish();
		}
	}

	/**
	 * 初始化标题栏：左侧返回按钮交给 listener，显示标题；rightText 为空时隐藏右侧按钮，否则显示文字并交给 rightListener
	 */
	protected void initTitleBar(int leftIcon, View.OnClickListener listener, String title,
			String rightText, View.OnClickListener rightListener) {
		findViewById(R.id.btn_left_ll).setOnClickListener(listener);
		findViewById(R.id.btn_left).setOnClickListener(listener);
		((TextView) findViewById(R.id.title)).setText(title);
		View right = findViewById(R.id.btn_right_ll);
		if (TextUtils.isEmpty(rightText)) {
			// An empty or null right text hides the button and leaves its listener unset.
			right.setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.btn_right_txt)).setText(rightText);
			right.setVisibility(View.VISIBLE);
			right.setOnClickListener(rightListener);
		}
	}

	/**
	 * 是否有该类的界面在运行
	 */
	public static boolean isActivityRunning(Class<?> cls) {
		for (Activity activity : activities) {
			// Exact class match: an instance of a subclass does not count as running.
			if (activity.getClass() == cls) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 关闭所有界面，让接着启动的 cls 在干净的任务栈上开始
	 */
	public static void clearBackStack(Class<?> cls) {
		// Iterates over a copy, because finishing screens leads onDestroy to remove them from the
		// shared list.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

	/**
	 * 退出程序：关闭所有界面
	 */
	public void exitApp() {
		clearBackStack(null);
	}

	/**
	 * 关闭所有界面后从启动画面重新进入
	 */
	public void restartApp() {
		exitApp();
		// The relaunch starts after all screens are finished; NEW_TASK with CLEAR_TASK opens the
		// launch screen in a fresh task.
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * 回到首页
	 */
	public void goHome() {
		Intent intent = new Intent(this, IndexActivity.class);
		// CLEAR_TOP finishes the screens above an existing home screen instead of stacking a
		// second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * 登录页按返回键：关闭所有界面
	 */
	public void handleBackKey() {
		exitApp();
	}
}
