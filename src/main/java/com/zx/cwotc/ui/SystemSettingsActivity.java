/*
 * Drives a settings screen with two on/off switches, logout, an about page and an app update flow.
 * The message switch and the voice order-listening switch both persist to the "is_massage"
 * preferences file, but only the message switch is also sent to the server through
 * UpdateMessageSettingTask. Tapping the version row sets the static isUpdateChecking flag and
 * starts CheckVersionTask. Downloads run either through ApkDownloadTask, which is given the
 * notification manager, or through MultiDownloadTask, which reports into the force-update dialog
 * via updateHandler. The two update flags are static, so they outlive this activity and hold off
 * repeated checks until the code below clears them.
 */
package com.zx.cwotc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zx.cwotc.R;
import com.zx.cwotc.bean.UpdateVersionContentBean;
import com.zx.cwotc.config.SystemConfigDataDbUtil;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.AppConfig;
import com.zx.cwotc.util.AppVersionUtil;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.download.ApkDownloadTask;
import com.zx.cwotc.util.download.MultiDownloadTask;

import java.io.File;

public class SystemSettingsActivity extends BaseActivity {
	String logoutFlag = "N";
	// 消息
	private TextView messageStatusView;
	private ImageButton messageOnButton;
	private ImageButton messageOffButton;
	private LinearLayout messageLayout;
	// 语音播报
	private LinearLayout updateVersionLayout;
	private ImageButton voiceOnButton;
	private ImageButton voiceOffButton;
	private TextView voiceStatusView;
	// 关于我们

	private LinearLayout aboutUsLayout;

	// 退出登录
	private Button logoutButton;

	// 更新提示
	public static boolean isUpdateChecking = false;
	/**
	 * Static like isUpdateChecking, so both survive when this activity is closed and reopened; the
	 * version row reads them to choose between starting a check and showing a wait message.
	 */
	public static boolean isDownloadingUpdate = false;

	// 版本信息
	private TextView versionView;
	private ProgressDialog progressDialog;
	private String helpUrl = "http://app-help.example/help/app/help_sj_index.html";
	/**
	 * Reassigned by both refresh methods to the same "is_massage" file, and preferencesEditor is
	 * taken from it there; the click handlers rely on that editor having been set in initViews.
	 */
	private SharedPreferences preferences;
	private Editor preferencesEditor;
	/**
	 * Scratch value for the switch being changed, written straight into that switch's preference.
	 */
	private boolean toggleState = true;

	/**
	 * Codes sent with UpdateMessageSettingTask: turning messages off sends state 2 with type 1,
	 * turning them on sends state 1 with type 2.
	 */
	private int onStateCode = 1;
	private int offStateCode = 2;

	private int onTypeCode = 1;
	private int offTypeCode = 2;

	/**
	 * -1 means no server version is known yet; onResume skips its restart check until it is set.
	 */
	int serverVersionCode = -1;
	/**
	 * Only the value 1 is acted on: onStop then clears both update flags and onResume may restart
	 * the app.
	 */
	int pendingUpdateState = -1;

	private void initViews() {
		aboutUsLayout = findViewById(R.id.about_us_ll);
		versionView = findViewById(R.id.versionTV);
		updateVersionLayout = findViewById(R.id.updateVersionLL);
		logoutButton = findViewById(R.id.break_login_but);

		// 消息页面
		messageLayout = findViewById(R.id.receives_message_ll);
		messageStatusView = findViewById(R.id.receivesText);
		messageOnButton = findViewById(R.id.receivesOpIB);
		messageOffButton = findViewById(R.id.receivesOffIB);
		// 语音播报页面
		voiceStatusView = findViewById(R.id.control_text);
		voiceOnButton = findViewById(R.id.setupOnIB);
		voiceOffButton = findViewById(R.id.setupOffIB);
		// 关于我们
		if (AppState.logText) {
			aboutUsLayout.setVisibility(View.GONE);
		}

		logoutButton.setOnClickListener(this);
		updateVersionLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);

		// 消息点击事件

		messageLayout.setOnClickListener(this);
		messageOnButton.setOnClickListener(this);
		messageOffButton.setOnClickListener(this);

		// 点击播报语音事件
		voiceOnButton.setOnClickListener(this);
		voiceOffButton.setOnClickListener(this);
		// 为版本指定文字
		versionView.setText("v"
				+ AppVersionUtil.getVersionName(getApplicationContext()));
		// 更新语音播报视图
		refreshVoiceState();
		// 更新消息设置视图
		refreshMessageState();
	}

	private void updateMessageSetting(int stateCode, int typeCode) {
		// progressDialog must already be set; each click handler that calls here creates it just
		// before. The new state goes to the server after the preference was already committed
		// locally.
		progressDialog.dismiss();
		new UpdateMessageSettingTask(this,
				this, stateCode, typeCode).execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// 返回
		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;
		case R.id.updateVersionLL:// 版本更新
			StatService.onEvent(this, "UpdateVersion", "版本更新", 1);
			// A second tap while a check or download is running only shows a wait message; without
			// network the tap does nothing and the flag stays clear.
			if (!isUpdateChecking) {
				if (AppState.networkReady) {
					isUpdateChecking = true;
					checkForUpdate();
				}
			} else {
				if (isDownloadingUpdate) {
					ToastUtil.show("正在下载新版本，请稍后...",
							getApplicationContext());
				} else {
					ToastUtil.show("正在检查版本更新，请稍后...",
							getApplicationContext());
				}
			}
			break;
		// 退出登录
		case R.id.break_login_but:
			StatService.onEvent(this, "BreakLogin", "注销退出", 1);
			logout();

			break;
		// 关于我们
		case R.id.about_us_ll:
			StatService.onEvent(this, "AboutUs", "关于我们", 1);
			Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
			startActivity(aboutUsIntent);
			break;
		// 消息开启按钮
		case R.id.receivesOpIB:
			StatService.onEvent(this, "OffMessage", "关闭消息", 1);
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("更改中...");
			toggleState = false;
			// This button is visible while messages are on, so tapping it turns them off: the
			// views, the "isMassage" preference and then the server are updated in that order.
			messageOnButton.setVisibility(View.GONE);
			messageOffButton.setVisibility(View.VISIBLE);
			messageStatusView.setText("消息已关闭");
			preferencesEditor.putBoolean("isMassage", toggleState);
			preferencesEditor.commit();
			updateMessageSetting(offStateCode, onTypeCode);
			break;
		// 消息关闭按钮
		case R.id.receivesOffIB:
			StatService.onEvent(this, "OnMessage", "开启消息", 1);
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("更改中...");
			toggleState = true;
			messageOnButton.setVisibility(View.VISIBLE);
			messageOffButton.setVisibility(View.GONE);
			messageStatusView.setText("消息已开启");
			preferencesEditor.putBoolean("isMassage", toggleState);
			preferencesEditor.commit();
			updateMessageSetting(onStateCode, offTypeCode);
			break;
		// 语音开启按钮
		case R.id.setupOnIB:
			// Voice switching is stored locally only; unlike the message switch, no server call
			// follows.
			StatService.onEvent(this, "OffLintenOrder", "关闭听单", 1);

			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("更改中...");
			toggleState = false;
			voiceOnButton.setVisibility(View.GONE);
			voiceOffButton.setVisibility(View.VISIBLE);
			voiceStatusView.setText("听单已关闭");
			preferencesEditor.putBoolean("isVoice", toggleState);
			preferencesEditor.commit();
			break;
		// 语音关闭按钮
		case R.id.setupOffIB:
			StatService.onEvent(this, "OnLintenOrder", "开启听单", 1);
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("更改中...");
			toggleState = true;
			voiceOnButton.setVisibility(View.VISIBLE);
			voiceOffButton.setVisibility(View.GONE);
			voiceStatusView.setText("听单已开启");
			preferencesEditor.putBoolean("isVoice", toggleState);
			preferencesEditor.commit();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_settings);
		initTitleBar(0, this, "系统设置", null, null);
		configStore = SystemConfigDataDbUtil.getInstance(this);
		IntentFilter filter = new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, for example on the
		// Home key; the receiver is unregistered in onDestroy.
		homeReceiver = new HomeBroadcastReceiver(this);
		registerReceiver(homeReceiver, filter);

		// Both notification objects must exist before any download starts, since
		// installOrDownloadApk passes notificationManager to ApkDownloadTask and
		// showDownloadNotification posts through both.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(this);
		initViews();
	}

	/**
	 * 更新语音设置视图
	 */
	private void refreshVoiceState() {
		preferences = getSharedPreferences("is_massage", Activity.MODE_PRIVATE);
		// A missing "isVoice" key reads as true, so voice listening shows as on until the user
		// first turns it off.
		boolean isOpenVoice = preferences.getBoolean("isVoice", true);
		preferencesEditor = preferences.edit();
		if (isOpenVoice) {
			voiceOnButton.setVisibility(View.VISIBLE);
			voiceOffButton.setVisibility(View.GONE);
			voiceStatusView.setText("听单已开启");

		} else {
			voiceOffButton.setVisibility(View.VISIBLE);
			voiceOnButton.setVisibility(View.GONE);
			voiceStatusView.setText("听单已关闭");
		}
	}

	/**
	 * 更新消息设置
	 */
	private void refreshMessageState() {
		preferences = getSharedPreferences("is_massage", Activity.MODE_PRIVATE);
		// Defaults to true like the voice setting, so before any toggle messages show as on.
		boolean isOpenMssage = preferences.getBoolean("isMassage", true);
		preferencesEditor = preferences.edit();
		if (isOpenMssage) {
			messageOnButton.setVisibility(View.VISIBLE);
			messageOffButton.setVisibility(View.GONE);
			messageStatusView.setText("消息已开启");

		} else {
			messageOffButton.setVisibility(View.VISIBLE);
			messageOnButton.setVisibility(View.GONE);
			messageStatusView.setText("消息已关闭");
		}
	}

	private void logout() {
		new LogoutTask(this, this).execute();
	}

	final void clearLoginInfo() {
		SharedPreferences appSharedPreferences = getSharedPreferences(
				"register", MODE_PRIVATE);
		Editor edit = appSharedPreferences.edit();
		// Blanks the token and phone number but removes userId outright; commit writes
		// synchronously, so the cleared values are stored before this returns.
		edit.putString("tokenId", "");
		edit.putString("loginPhoneNumber", "");
		edit.remove("userId");
		edit.commit();
	}

	private void checkForUpdate() {
		new CheckVersionTask(this, this).execute();

	}

	public void showUpdateDialog(final Activity activity,
			final UpdateVersionContentBean bean) {
		final Dialog dialog = new Dialog(activity,
				R.style.theme_dialog_common);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.update_dialog_view);
		TextView messageView = dialog.findViewById(R.id.dialog_message);
		// updateTips is a shared field: once filled with a default here, later dialogs reuse that
		// text instead of their own default.
		if (StringCheckUtil.isEmpty(updateTips)) {
			updateTips = activity.getString(R.string.update_version_tips);
		}
		dialog.setOnCancelListener(new DialogCancelListener(this));
		// The tips may contain HTML markup, and the scrolling movement method lets long text
		// scroll inside the dialog.
		messageView.setText(Html.fromHtml(updateTips));
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		((Button) dialog.findViewById(R.id.ok))
				.setText(getString(R.string.confirm));
		((Button) dialog.findViewById(R.id.cancel))
				.setText(getString(R.string.cancel));
		((Button) dialog.findViewById(R.id.cancel))
				.setOnClickListener(new SettingsUpdateCancelListener(this, dialog));
		((Button) dialog.findViewById(R.id.ok)).setOnClickListener(new UpdateConfirmListener(this, bean, dialog));
		dialog.show();
	}

	protected void showForceUpdateDialog(UpdateVersionContentBean bean) {
		downloadDialog = new Dialog(this, R.style.theme_dialog_common);
		// Not cancelable, so Back cannot close this dialog; the code here dismisses it on install
		// and onStop dismisses it when leaving.
		downloadDialog.setCancelable(false);
		downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		downloadDialog.setContentView(R.layout.download_dialog_view);
		downloadProgressBar = downloadDialog
				.findViewById(R.id.downloadManagerPB);
		downloadSpeedView = downloadDialog
				.findViewById(R.id.appDownloadSpeedTV);
		downloadProgressView = downloadDialog
				.findViewById(R.id.appDownloadProgressTV);
		TextView updateMessageView = downloadDialog
				.findViewById(R.id.updateMessageTV);

		String updateDesc = configStore
				.getSystemConfigValue("UPDATE_VERSION_DESC");
		// The description row is made visible only when UPDATE_VERSION_DESC is non-empty.
		if (!"".equals(updateDesc)) {
			updateMessageView.setVisibility(View.VISIBLE);
			updateMessageView.setText(Html.fromHtml(updateDesc));
		}

		TextView messageView = downloadDialog
				.findViewById(R.id.messageTV);
		if (StringCheckUtil.isEmpty(updateTips)) {
			updateTips = getString(R.string.constraint_update_message);
		}
		messageView.setText(Html.fromHtml(updateTips));

		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		downloadDialog.show();
		// Without a download source the dialog stays open and message 3 is posted to
		// updateHandler.
		if (bean == null || TextUtils.isEmpty(bean.getCfgRemark())) {
			Message msg = Message.obtain();
			msg.what = 3;
			updateHandler.sendMessage(msg);
		} else {
			// With cfgValue "2.1.0" the file is the download directory followed by
			// "cwotc_2.1.0.apk", so each version gets its own file and a finished earlier download
			// can be reused.
			apkPath = AppConfig.getDirectoryPath("download") + "cwotc_"
					+ bean.getCfgValue() + ".apk";
			File apkFile = new File(apkPath);
			if (apkFile != null) {
				// getPackageArchiveInfo returns null for a missing or unreadable archive, so a
				// non-null result means a usable package is already on disk and is installed
				// without downloading.
				PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(
						apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					// 满足安装条件，则安装.
					AppVersionUtil.installApk(apkFile);
					downloadDialog.dismiss();
				} else {
					bean.getCfgRemark();
					// Progress goes to downloadProgressBar and updateHandler, tying this download
					// to the dialog; cfgRemark is the first argument and apkPath the second.
					downloadTask = new MultiDownloadTask(updateHandler,
							downloadProgressBar);
					downloadTask.execute(bean.getCfgRemark(), apkPath, "3");
				}
			}
		}
	}

	@Override
	protected void onStop() {
		// Leaving the screen with a pending update clears both flags so the next visit can check
		// again.
		if (pendingUpdateState == 1) {
			isUpdateChecking = false;
			isDownloadingUpdate = false;
		}
		// A visible download dialog is closed and nulled, and the download item stored under
		// downloadKey is cancelled if the task holds one.
		if (downloadDialog != null && downloadDialog.isShowing()) {
			AppLog.debug("SystemSettingsActivity",
					"onStop HomeBroadcastReceiver");
			downloadDialog.dismiss();
			downloadDialog = null;
			if (downloadTask != null
					&& downloadTask.getItems().get(downloadKey) != null)
				downloadTask.getItems().get(downloadKey).cancel();
		}
		super.onStop();
	}

	@Override
	protected void onResume() {
		// Restarts only when a server version is known, the installed app is still older than it,
		// and pendingUpdateState is 1; this runs before super.onResume.
		if (serverVersionCode != -1
				&& !AppVersionUtil.isLatestVersion(getPackageManager(),
						getPackageName(), serverVersionCode)
				&& pendingUpdateState == 1) {
			restartApp();
		}
		super.onResume();
	}

	public void showImportantUpdateDialog(final Activity activity,
			final UpdateVersionContentBean bean) {
		final Dialog dialog = new Dialog(activity,
				R.style.theme_dialog_common);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.r_okcanceldialogview);
		TextView titleView = dialog.findViewById(R.id.dialog_title);
		titleView.setText(activity.getString(R.string.important_tips));

		TextView messageView = dialog.findViewById(R.id.dialog_message);
		// Same shared-field fallback as the other dialogs, here with the important-update default
		// text.
		if (StringCheckUtil.isEmpty(updateTips)) {
			updateTips = activity.getString(R.string.important_update_tips);
		}
		messageView.setText(Html.fromHtml(updateTips));
		((Button) dialog.findViewById(R.id.ok))
				.setText(getString(R.string.confirm));
		((Button) dialog.findViewById(R.id.cancel))
				.setText(getString(R.string.cancel));
		((Button) dialog.findViewById(R.id.cancel))
				.setOnClickListener(new ImportantUpdateCancelListener(this));
		((Button) dialog.findViewById(R.id.ok)).setOnClickListener(new ImportantUpdateConfirmListener(this,
				bean, dialog));

		dialog.show();
	}

	/** 重要更新提示点取消：清除检查标记，重新启动程序 */
	void cancelImportantUpdate() {
		isUpdateChecking = false;
		restartApp();
	}

	private PendingIntent contentIntent;
	Intent defaultIntent;
	private String apkPath;
	private String updateTips;
	private ApkDownloadTask apkDownloadTask;
	private NotificationCompat.Builder notificationBuilder;
	private HomeBroadcastReceiver homeReceiver;

	final void showDownloadNotification(String contentTitle, String statusText,
			Intent intent) {
		// With no intent given, defaultIntent is wrapped; every call uses request code 0, so a
		// matching intent gets the existing PendingIntent back.
		if (intent == null)
			contentIntent = PendingIntent.getActivity(this, 0, defaultIntent, 0);
		else
			contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		RemoteViews contentView = new RemoteViews(SystemSettingsActivity.this.getPackageName(),
				R.layout.notification_main);
		contentView.setImageViewResource(R.id.appIcon, R.drawable.about_logo);
		contentView
				.setTextViewText(R.id.appNameTV, getString(R.string.app_name));
		// The custom layout shows only the preparing row, filled with statusText, and hides the
		// downloading row.
		contentView.setViewVisibility(R.id.appPrepareDownloadTV, View.VISIBLE);
		contentView.setViewVisibility(R.id.downloading, View.GONE);
		contentView.setTextViewText(R.id.appPrepareDownloadTV, statusText);
		notificationBuilder.setTicker(statusText, contentView)
				.setSmallIcon(R.drawable.about_logo).setContentIntent(contentIntent);
		Notification notification = notificationBuilder.getNotification();
		notification.contentView = contentView;

		// Assigning rather than or-ing replaces any flags the builder set, leaving just
		// auto-cancel so a tap removes the notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// notificationId is fixed, so each call replaces the previous notification instead of
		// adding another.
		notificationManager.notify(notificationId, notification);
	}

	private int notificationId = 102;
	private NotificationManager notificationManager = null;
	ProgressBar downloadProgressBar;
	TextView downloadSpeedView;
	TextView downloadProgressView;
	private SystemConfigDataDbUtil configStore;
	MultiDownloadTask downloadTask;
	String downloadKey;
	  /**
	   * Receives message 3 from showForceUpdateDialog and is handed to MultiDownloadTask for its
	   * progress reports.
	   */
	  private Handler updateHandler = new UpdateDownloadHandler(this);
	Dialog downloadDialog;

	void installOrDownloadApk(UpdateVersionContentBean bean) {
		// A missing bean or source clears both flags so the version row can be tapped again, and
		// tells the user to retry later.
		if (bean == null || TextUtils.isEmpty(bean.getCfgRemark())) {
			isDownloadingUpdate = false;
			ToastUtil.show("服务器忙，请稍后再试....", getApplicationContext());
			isUpdateChecking = false;
		} else {
			apkPath = AppConfig.getDirectoryPath("download") + "cwotc_"
					+ bean.getCfgValue() + ".apk";
			File apkFile = new File(apkPath);
			if (apkFile != null) {
				PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(
						apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				// An installable file already on disk is installed at once and the flags are
				// cleared; otherwise the file is deleted so the download starts from empty, and
				// the flags stay set while ApkDownloadTask runs.
				if (packageInfo != null) {
					// 满足安装条件，则安装.
					isDownloadingUpdate = false;
					isUpdateChecking = false;
					AppVersionUtil.installApk(apkFile);
				} else {
					apkFile.delete();
					apkDownloadTask = new ApkDownloadTask(this,notificationManager);
					AppLog.debug("SystemSettingsActivity",
							"configBean.getCfgRemark():"
									+ bean.getCfgRemark());
					apkDownloadTask.execute(bean.getCfgRemark(), apkPath, "3");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (homeReceiver != null) {
			// Nulled after unregistering so the check above skips it on any later pass.
			unregisterReceiver(homeReceiver);
			homeReceiver = null;
		}
		super.onDestroy();
	}
}
