/*
 * Reads this app's version code and name, compares an installed package's version with a required
 * one, and hands an apk to the system installer.
 */
package com.zx.cwotc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 版本信息与安装包安装
 */
public class AppVersionUtil {

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup yields 0.
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 已安装的版本号不低于 versionCode 时为 true
	 */
	public static boolean isLatestVersion(PackageManager manager, String packageName, int versionCode) {
		try {
			// For example, installed 12 against required 10 gives true, and a package that is not
			// installed gives false.
			return manager.getPackageInfo(packageName, 0).versionCode >= versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 交给系统安装 apk
	 */
	public static void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The apk MIME type sends the view intent to the package installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		ToastUtil.startActivity(intent);
	}
}
