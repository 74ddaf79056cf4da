/*
 * Adapts AsyncTask to hooks that take no arguments. Subclasses override doInBackground() and
 * onPostExecute() and keep their results in their own fields.
 */
package com.zx.cwotc.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 接口请求任务的基类：后台钩子 doInBackground() 在工作线程执行，完成后界面钩子 onPostExecute() 在主线程执行，
 * 未覆盖的为空操作。用 execute() 启动。
 */
public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Void> {

	final Context context;

	public BaseAsyncTask(Context context) {
		this.context = context;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		doInBackground();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onPostExecute();
	}

	public void doInBackground() {}

	public void onPostExecute() {}
}
