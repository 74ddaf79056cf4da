/*
 * Adds a progress dialog to BaseAsyncTask: it is shown in onPreExecute and closed in onPostExecute
 * before the base class handles the result.
 */
package com.zx.cwotc.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 带加载框的接口任务：执行前显示以 getLoadingText() 为文字的加载框，doInBackground() 在后台执行，关闭加载框后 onPostExecute() 在主线程执行。
 */
public abstract class LoadingApiTask extends BaseAsyncTask {

	private ProgressDialog loadingDialog;

	public LoadingApiTask(Context context) {
		super(context);
	}

	/**
	 * 加载框文字
	 */
	public abstract String getLoadingText();

	@Override
	protected void onPreExecute() {
		// ProgressDialog.show needs a context that can host a dialog window, such as an Activity.
		loadingDialog = ProgressDialog.show(context, null, getLoadingText());
	}

	@Override
	protected void onPostExecute(Void result) {
		loadingDialog.dismiss();
		// Because the dialog is dismissed first, the base class's result handling runs with it
		// already gone.
		super.onPostExecute(result);
	}
}
