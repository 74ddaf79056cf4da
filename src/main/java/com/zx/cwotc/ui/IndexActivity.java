/*
 * Home screen: a pager of four fragments (goods order, my order, message center, personal center)
 * switched by a row of radio buttons, plus the app update flow. onCreate wires the buttons, the
 * broadcast receivers and the pager. onClick maps each button to a page index; for the first tab
 * it swaps fragment 0 between GoodsOrderFragment and OrderListenerFragment and toggles which of
 * useCarRB and listenOrderRB is visible. onResume re-checks currentRadio and runs checkVersion,
 * which either exits on a forced outdated version or checks online at most once a day; the update
 * dialogs then install a cached APK or download it. Back must be pressed twice within two seconds
 * to exit.
 */
package com.zx.cwotc.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.mobstat.StatService;
import com.zx.cwotc.R;
import com.zx.cwotc.bean.UpdateVersionContentBean;
import com.zx.cwotc.config.SystemConfigDataDbUtil;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.service.SysStaticDataService;
import com.zx.cwotc.ui.fragment.BaseListenFragment;
import com.zx.cwotc.ui.fragment.GoodsOrderCallback;
import com.zx.cwotc.ui.fragment.GoodsOrderFragment;
import com.zx.cwotc.ui.fragment.MessageCenterFragment;
import com.zx.cwotc.ui.fragment.MyOrderFragment;
import com.zx.cwotc.ui.fragment.OrderListenerFragment;
import com.zx.cwotc.ui.fragment.PersonalCenterFragment;
import com.zx.cwotc.ui.view.IndexViewPager;
import com.zx.cwotc.util.AppConfig;
import com.zx.cwotc.util.AppVersionUtil;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.NetworkUtil;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;
import com.zx.cwotc.util.download.ApkDownloadTask;
import com.zx.cwotc.util.download.MultiDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */
public class IndexActivity extends BaseActivity implements GoodsOrderCallback {

	static String TAG = "IndexActivity";
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Time of the last back press that showed the exit hint; onKeyDown measures the next press
	 * against it.
	 */
	private long lastBackPressTime = 0;
	public static BDLocation location;
	/**
	 * Filled from the launch extra isSucess; when true, onCreate opens page 1.
	 */
	private boolean loginSuccess = false;
	private NotificationManager notificationManager = null;
	Dialog downloadDialog = null;
	private BroadcastReceiver closeDialogReceiver;
	private BroadcastReceiver networkReceiver;
	private SystemConfigDataDbUtil configManager;
	/**
	 * Text for the update dialogs; when empty, each dialog fills it from its own string resource,
	 * and that value then stays for any later dialog.
	 */
	private String updateMessage;
	// downloadManager
	private Handler updateHandler = new UpdateProgressHandler(this);
	/**
	 * -1 means no version value is known yet, which sends checkVersion down the daily online-check
	 * path.
	 */
	int cfgValue = -1;
	/**
	 * A value of 1 together with an outdated install makes checkVersion exit the app.
	 */
	int cfgType = -1;
	/**
	 * Key into downloadTask.getItems() for the item that onStop cancels.
	 */
	String downloadKey;
	/**
	 * Prevents a second online check from starting while one runs; cleared when the version info
	 * has no download address.
	 */
	boolean checkingVersion = false;
	// 底部按钮
	RadioButton useCarRB;// 看单
	RadioButton listenOrderRB;// 听单
	RadioButton myOrderRB;// 我的订单
	RadioButton messageCenterRB;// 消息中心
	RadioButton personCenterRB;// 个人中心
	/**
	 * Button whose tab is shown; onResume and the fast-click branch re-check it so the radio row
	 * matches the page.
	 */
	RadioButton currentRadio;
	RadioButton lastRadio;
	private FragmentManager fragmentManager;
	private Map<Integer, Fragment> fragments;
	private IndexPagerAdapter pagerAdapter;
	private IndexViewPager viewPager;
	private ApkDownloadTask apkDownloadTask;
	private String apkPath;
	ProgressBar downloadProgressBar;
	TextView downloadSpeedTV;
	TextView downloadProgressTV;
	/**
	 * Pager content in page order; onClick replaces index 0 in place with a GoodsOrderFragment or
	 * an OrderListenerFragment.
	 */
	ArrayList<BaseListenFragment> fragmentList = null;
	MultiDownloadTask downloadTask;

	/**
	 * Jumps without animation; indexes follow fragmentList: 0 first tab, 1 my order, 2 messages, 3
	 * personal center.
	 */
	private void selectPage(int index) {
		viewPager.setCurrentItem(index, false);
	}
	
	Handler handler;

	/**
	 * Checks exactly the given button and unchecks the other four; a null or unknown button
	 * changes nothing.
	 */
	void checkRadioButton(RadioButton radioButton) {
		if (radioButton == this.useCarRB) {
			this.useCarRB.setChecked(true);
			this.myOrderRB.setChecked(false);
			this.messageCenterRB.setChecked(false);
			this.personCenterRB.setChecked(false);
			this.listenOrderRB.setChecked(false);

		} else if (radioButton == this.listenOrderRB) {
			this.useCarRB.setChecked(false);
			this.listenOrderRB.setChecked(true);
			this.myOrderRB.setChecked(false);
			this.messageCenterRB.setChecked(false);
			this.personCenterRB.setChecked(false);
		}

		else if (radioButton == this.myOrderRB) {
			this.useCarRB.setChecked(false);
			this.myOrderRB.setChecked(true);
			this.messageCenterRB.setChecked(false);
			this.personCenterRB.setChecked(false);
			this.listenOrderRB.setChecked(false);
		} else if (radioButton == this.messageCenterRB) {
			this.useCarRB.setChecked(false);
			this.myOrderRB.setChecked(false);
			this.messageCenterRB.setChecked(true);
			this.personCenterRB.setChecked(false);
			this.listenOrderRB.setChecked(false);
		} else if (radioButton == this.personCenterRB) {
			this.useCarRB.setChecked(false);
			this.myOrderRB.setChecked(false);
			this.messageCenterRB.setChecked(false);
			this.personCenterRB.setChecked(true);
			this.listenOrderRB.setChecked(false);
		}

	}

	/**
	 * 下载新版本的apk
	 * 
	 * @param versionInfo
	 */
	void downloadApk(final UpdateVersionContentBean versionInfo) {
		// Without a download address (cfgRemark) the check ends: checkingVersion is cleared and
		// message 3 is sent to updateHandler.
		if (versionInfo == null
				|| TextUtils.isEmpty(versionInfo.getCfgRemark())) {
			checkingVersion = false;
			Message msg = Message.obtain();
			msg.what = 3;
			updateHandler.sendMessage(msg);
			return;
		}
		// Example: cfgValue 12 gives cwotc_12.apk in the download directory, so each version has
		// its own file and an earlier complete download can be reused.
		apkPath = AppConfig.getDirectoryPath("download")
				+ "cwotc_" + versionInfo.getCfgValue() + ".apk";
		File latestApkFile = new File(apkPath);
		if (latestApkFile != null) {
			PackageInfo packageInfo = getPackageManager()
					.getPackageArchiveInfo(
							latestApkFile.getAbsolutePath(),
							PackageManager.GET_ACTIVITIES);
			// A file that parses as a package is installed at once; otherwise the file is deleted
			// and ApkDownloadTask, given the notification manager, downloads it again to the same
			// path.
			if (packageInfo != null) {
				// 启动安装
				AppVersionUtil.installApk(latestApkFile);
			} else {
				latestApkFile.delete();
				apkDownloadTask = new ApkDownloadTask(this, notificationManager);
				apkDownloadTask.execute(versionInfo.getCfgRemark(), apkPath,
						"3");

			}

		}

	}

	/**
	 * initDefaultFragment has to run after the five lookups because it hides and checks these
	 * buttons.
	 */
	private void initRadioButtons() {

		this.useCarRB = findViewById(R.id.useCarRB);
		this.listenOrderRB = findViewById(R.id.listenOrderRB);

		this.myOrderRB = findViewById(R.id.myOrderRB);
		this.messageCenterRB = findViewById(R.id.messageCenterRB);
		this.personCenterRB = findViewById(R.id.personCenterRB);

		initDefaultFragment();

		this.messageCenterRB.setOnClickListener(this);
		this.useCarRB.setOnClickListener(this);
		this.listenOrderRB.setOnClickListener(this);
		this.myOrderRB.setOnClickListener(this);
		this.personCenterRB.setOnClickListener(this);
	}

	/**
	 * Called just before exit from onKeyDown: blanks the static photo path and edited name, and
	 * copies the selected city into AppState.regionName when the two differ.
	 */
	private void clearCachedInfo() {
		PersonalInformationActivity.photoPath = "";
		MotifyPersonalInfoActivity.updatedName = "";
		if (!AppState.regionName.equals(SysStaticDataService.selectedCity)) {
			AppState.regionName = SysStaticDataService.selectedCity;
		}
	}

	/**
	 * Also sets fragmentManager, which initViewPager later passes to the pager adapter. The screen
	 * starts on listenOrderRB with useCarRB hidden; onClick keeps exactly one of this pair
	 * visible.
	 */
	private void initDefaultFragment() {
		this.fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.index_fragment, new GoodsOrderFragment());
		ft.commit();

		this.currentRadio = this.listenOrderRB;
		this.lastRadio = this.listenOrderRB;
		this.useCarRB.setVisibility(View.GONE);
		this.listenOrderRB.setVisibility(View.VISIBLE);
		this.checkRadioButton(this.listenOrderRB);

	}

	void checkVersion() {

		AppLog.debug(TAG, "checkVersion cfgValue:" + cfgValue);
		// With a known version value, only an outdated install with cfgType 1 ends the app; no
		// dialog or online check happens in this branch.
		if (cfgValue != -1) {
			if (!AppVersionUtil.isLatestVersion(this.getPackageManager(),
					getPackageName(), cfgValue) && cfgType == 1) {
				exitApp();
			}

		} else {

			// 判断今天是否已检查更新
			long lastCheckVersionTime = preferences.getLong("lastCheckVersionTime",
					-1);
			boolean isToday = DateUtils.isToday(lastCheckVersionTime);
			if (!isToday) {
				AppLog.debug(TAG, "Isn't today! check version");
				boolean networkAvailable = NetworkUtil
						.isNetworkAvailable(getApplicationContext());
				// 网络可用时自动检查更新
				if (networkAvailable && !checkingVersion) {
					checkingVersion = true;
					checkVersionOnline();
				}

			}
		}

	}

	/**
	 * 在线检查版本
	 */
	final void checkVersionOnline() {
		new UpdateVersionTask(this, this).execute();
	}

	/**
	 * Unregistered in onDestroy, together with the close-dialog receiver.
	 */
	private void registerNetworkReceiver() {
		this.networkReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(this.networkReceiver, filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		this.fragments = new HashMap<Integer, Fragment>();
		this.configManager = SystemConfigDataDbUtil.getInstance(this);
		// Must come before initViewPager, since the pager adapter receives the fragmentManager
		// that initRadioButtons sets through initDefaultFragment.
		initRadioButtons();
		Bundle params = getIntent().getExtras();
		if (params != null) {
			loginSuccess = params.getBoolean("isSucess");
		}

		registerNetworkReceiver();

		this.notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		IntentFilter filter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

		// Listens for ACTION_CLOSE_SYSTEM_DIALOGS; onDestroy unregisters it.
		this.closeDialogReceiver = new CloseDialogReceiver(this);
		this.registerReceiver(this.closeDialogReceiver, filter);

		initViewPager();

		// After login the pager opens on page 1, and currentRadio is set so that onResume checks
		// myOrderRB.
		if (loginSuccess) {
			currentRadio = myOrderRB;
			selectPage(1);
			AppLog.debug(TAG, "onCreate");
		}

		WindowManager manager = this.getWindowManager();

		// Screen size is kept in static fields so it can be read without an activity instance.
		IndexActivity.screenWidth = manager.getDefaultDisplay().getWidth();
		IndexActivity.screenHeight = manager.getDefaultDisplay().getHeight();
	}

	@Override
	protected void onDestroy() {
		// Each receiver is nulled after unregistering, so a repeated onDestroy does not unregister
		// it twice.
		if (closeDialogReceiver != null) {
			unregisterReceiver(closeDialogReceiver);
			closeDialogReceiver = null;
		}

		if (this.networkReceiver != null) {
			unregisterReceiver(this.networkReceiver);
			this.networkReceiver = null;
		}

		AppLog.debug(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press, or any press more than 2000 ms after the previous one, only records
			// the time, shows the hint and consumes the key. Example: presses at 10000 and 11500
			// ms exit; presses at 10000 and 12500 ms only show the hint again.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				lastBackPressTime = System.currentTimeMillis();
				ToastUtil.showToast("再按一次退出应用", this);
				return true;
			}
			clearCachedInfo();
			PushManager.stopWork(ToastUtil.getAppContext());
			exitApp();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		// Re-checks the tab's button on return, because RegisterActivity or other screens may have
		// been shown in between.
		if (this.currentRadio != null) {
			this.currentRadio.setChecked(true);
		}

		// Runs on every resume; checkVersion itself limits the online check to once a day.
		this.checkVersion();

		super.onResume();
	}

	@Override
	protected void onStop() {
		AppLog.debug(TAG, "onStop");
		// Leaving the screen while the download dialog is open dismisses it and cancels the
		// download item under downloadKey.
		if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
			AppLog.debug(TAG, "onStop HomeBroadcastReceiver");
			this.downloadDialog.dismiss();
			this.downloadDialog = null;
			if (this.downloadTask != null) {
				if (this.downloadTask.getItems().get(
						this.downloadKey) != null) {
					this.downloadTask.getItems()
							.get(this.downloadKey).cancel();
				}

			}
		}
		super.onStop();
	}

	public void initViewPager() {
		this.viewPager = findViewById(R.id.viewpager);
		// The order of the adds fixes the page indexes used by selectPage and onClick.
		this.fragmentList = new ArrayList<BaseListenFragment>();
		GoodsOrderFragment goodsOrderFragment = new GoodsOrderFragment();
		MyOrderFragment myOrderFragment = new MyOrderFragment();
		MessageCenterFragment messageCenterFragment = new MessageCenterFragment();
		PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
		this.fragmentList.add(goodsOrderFragment);
		this.fragmentList.add(myOrderFragment);
		this.fragmentList.add(messageCenterFragment);
		this.fragmentList.add(personalCenterFragment);
		this.pagerAdapter = new IndexPagerAdapter(this,
				fragmentManager, fragmentList);
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager
				.setOnPageChangeListener(new IndexPageChangeListener(this));
		// Starts on page 0; onCreate may move to page 1 afterwards.
		this.viewPager.setCurrentItem(0);
	}

	public void showUpdateDialog(final Activity context,
			final UpdateVersionContentBean versionInfo) {
		final Dialog dialog = new Dialog(context,
				R.style.theme_dialog_common);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.update_dialog_view);
		TextView message = dialog
				.findViewById(R.id.dialog_message);
		// Falls back to the optional-update text only when no message was set earlier.
		if (StringCheckUtil.isEmpty(updateMessage)) {
			updateMessage = context.getString(R.string.update_version_tips);
		}
		message.setText(Html.fromHtml(updateMessage));
		message.setMovementMethod(ScrollingMovementMethod.getInstance());

		((Button) dialog.findViewById(R.id.ok)).setText(getString(R.string.confirm));
		((Button) dialog.findViewById(R.id.cancel)).setText(getString(R.string.cancel));
		((Button) dialog.findViewById(R.id.cancel))
				.setOnClickListener(new IndexUpdateCancelListener(this, dialog));
		((Button) dialog.findViewById(R.id.ok))
				.setOnClickListener(new DownloadClickListener(this, versionInfo, dialog));
		dialog.show();
		// Records the time the dialog was shown as lastCheckVersionTime, so checkVersion skips the
		// online check for the rest of the day.
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong("lastCheckVersionTime", System.currentTimeMillis());
		edit.commit();
	}

	protected void showDownloadDialog(final UpdateVersionContentBean versionInfo) {
		this.downloadDialog = new Dialog(IndexActivity.this,
				R.style.theme_dialog_common);
		// Not cancelable: it closes only in onStop or when a cached APK is installed.
		this.downloadDialog.setCancelable(false);
		this.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.downloadDialog.setContentView(R.layout.download_dialog_view);
		this.downloadProgressBar = this.downloadDialog
				.findViewById(R.id.downloadManagerPB);
		TextView message = this.downloadDialog
				.findViewById(R.id.messageTV);
		if (StringCheckUtil.isEmpty(updateMessage)) {
			updateMessage = getString(R.string.constraint_update_message);
		}
		message.setText(Html.fromHtml(updateMessage));
		message.setMovementMethod(ScrollingMovementMethod.getInstance());
		this.downloadSpeedTV = this.downloadDialog
				.findViewById(R.id.appDownloadSpeedTV);
		this.downloadProgressTV = this.downloadDialog
				.findViewById(R.id.appDownloadProgressTV);

		TextView updateMessageTV = this.downloadDialog
				.findViewById(R.id.updateMessageTV);

		// Extra description from the stored system config, shown only when it is not an empty
		// string.
		String cfgRemark = this.configManager.getSystemConfigValue("UPDATE_VERSION_DESC");
		if (!"".equals(cfgRemark)) {
			updateMessageTV.setVisibility(View.VISIBLE);
			updateMessageTV.setText(Html.fromHtml(cfgRemark));
		}
		this.downloadDialog.show();
		// The dialog is already visible here; without a download address the same end-of-check
		// message 3 is sent as in downloadApk.
		if (versionInfo == null
				|| TextUtils.isEmpty(versionInfo.getCfgRemark())) {
			checkingVersion = false;
			Message msg = Message.obtain();
			msg.what = 3;
			this.updateHandler.sendMessage(msg);
			return;
		}
		apkPath = AppConfig.getDirectoryPath("download")
				+ "cwotc_" + versionInfo.getCfgValue() + ".apk";
		File latestApkFile = new File(apkPath);
		if (latestApkFile != null) {
			PackageInfo packageInfo = getPackageManager()
					.getPackageArchiveInfo(
							latestApkFile.getAbsolutePath(),
							PackageManager.GET_ACTIVITIES);
			// A readable cached package is installed and the dialog closes; otherwise
			// MultiDownloadTask downloads to apkPath, reporting through updateHandler and
			// downloadProgressBar.
			if (packageInfo != null) {
				// 启动安装
				AppVersionUtil.installApk(latestApkFile);
				this.downloadDialog.dismiss();
			} else {
				this.downloadTask = new MultiDownloadTask(
						this.updateHandler, this.downloadProgressBar);
				this.downloadTask.execute(versionInfo.getCfgRemark(),
						apkPath, "3");
			}

		}

	}

	public void showForceUpdateDialog(final Activity context,
			UpdateVersionContentBean versionInfo) {
		// Not cancelable, so the user must choose confirm or cancel; both listeners receive this
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.important_tips));
		if (StringCheckUtil.isEmpty(updateMessage)) {
			updateMessage = context.getString(R.string.important_update_tips);
		}
		builder.setMessage(Html.fromHtml(updateMessage));
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.confirm),
				new ForceUpdateConfirmListener(this, versionInfo));
		builder.setNegativeButton(getString(R.string.cancel),
				new ForceUpdateCancelListener(this));
		builder.show();
	}

	@Override
	public void onClick(View view) {
		// A fast click is ignored and only re-checks currentRadio to undo the toggle the button
		// made on its own.
		boolean fastClick = ToastUtil.isFastClick();
		if (!fastClick) {
			switch (view.getId()) {
			case R.id.useCarRB:
				StatService.onEvent(this, "LookOrder", "看单切换", 1);
				if (AppState.loggedIn) {
					// The visible button tells which fragment sits at index 0: pressing it again
					// swaps in the other kind, swaps the visible button and returns to page 0.
					// notifyDataSetChanged makes the adapter pick up the new fragment.
					if (currentRadio == this.useCarRB) {
						this.fragmentList.remove(0);
						AppLog.warn(TAG, "fragmentList1:"
								+ fragmentList.size());
						this.fragmentList.add(0, new GoodsOrderFragment());
						AppLog.warn(TAG, "fragmentList2:"
								+ fragmentList.size());
						this.pagerAdapter.notifyDataSetChanged();

						this.currentRadio = this.listenOrderRB;
						this.lastRadio = this.listenOrderRB;
						AppLog.warn(TAG, "1");
						this.useCarRB.setVisibility(View.GONE);
						this.listenOrderRB.setVisibility(View.VISIBLE);

					} else {
						this.fragmentList.remove(0);
						this.fragmentList.add(0, new OrderListenerFragment());
						this.pagerAdapter.notifyDataSetChanged();

						this.currentRadio = this.useCarRB;
						this.lastRadio = this.useCarRB;
						AppLog.warn(TAG, "2");
						this.useCarRB.setVisibility(View.VISIBLE);
						this.listenOrderRB.setVisibility(View.GONE);
					}

					selectPage(0);

				} else {
					// Logged out, every tab opens RegisterActivity instead of switching pages, and
					// currentRadio is left unchanged.
					startActivity(new Intent(this, RegisterActivity.class));
				}
				// Re-syncs the radio row with currentRadio after the flip or the register
				// redirect.
				this.checkRadioButton(this.currentRadio);

				break;
			case R.id.listenOrderRB:
				StatService.onEvent(this, "ListenOrder", "听单单切换", 1);
				if (AppState.loggedIn) {
					// Mirror of the useCarRB case: pressing the visible listen-order button shows
					// OrderListenerFragment and the useCarRB button; otherwise GoodsOrderFragment
					// is restored.
					if (this.currentRadio == this.listenOrderRB) {
						this.fragmentList.remove(0);
						this.fragmentList.add(0, new OrderListenerFragment());
						this.pagerAdapter.notifyDataSetChanged();

						this.currentRadio = this.useCarRB;
						this.lastRadio = this.useCarRB;
						AppLog.warn(TAG, "3");
						this.useCarRB.setVisibility(View.VISIBLE);
						this.listenOrderRB.setVisibility(View.GONE);

					} else {
						this.fragmentList.remove(0);
						this.fragmentList.add(0, new GoodsOrderFragment());
						this.pagerAdapter.notifyDataSetChanged();

						this.currentRadio = this.listenOrderRB;
						this.lastRadio = this.listenOrderRB;
						AppLog.warn(TAG, "4");
						this.useCarRB.setVisibility(View.GONE);
						this.listenOrderRB.setVisibility(View.VISIBLE);
					}

					selectPage(0);

				} else {
					startActivity(new Intent(this, RegisterActivity.class));
				}
				this.checkRadioButton(this.currentRadio);
				break;
			// The remaining tabs only move the pager to a fixed index and update currentRadio;
			// they do not call checkRadioButton, so the radio button's own toggle is what marks
			// it.
			case R.id.myOrderRB:
				StatService.onEvent(this, "MyOrder", "我的订单切换", 1);
				if (AppState.loggedIn) {
					this.currentRadio = this.myOrderRB;
					selectPage(1);
				} else {
					startActivity(new Intent(this, RegisterActivity.class));
				}

				break;
			case R.id.messageCenterRB:
				StatService.onEvent(this, "MessageCenter", "消息中心切换", 1);
				if (AppState.loggedIn) {
					this.currentRadio = this.messageCenterRB;
					selectPage(2);

				} else {
					startActivity(new Intent(this, RegisterActivity.class));
				}

				break;

			case R.id.personCenterRB:
				StatService.onEvent(this, "PersonCenter", "个人中心切换", 1);
				if (AppState.loggedIn) {
					this.currentRadio = this.personCenterRB;
					selectPage(3);
				} else {
					startActivity(new Intent(this, RegisterActivity.class));
				}

				break;

			default:
				break;
			}

		} else {
			this.checkRadioButton(this.currentRadio);
		}

	}

}
