package com.zx.cwotc.util;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 接口请求任务的基类：后台钩子在工作线程执行，完成后界面钩子在主线程执行。
 * 子类各自覆盖一个后台钩子(sendRequest、doInBackground、requestData、executeRequest、doWork、runInBackground)
 * 和一个界面钩子(showResult、onPostExecute、onResult、handleResult、onResponse、onComplete)，未覆盖的为空操作。
 * 用 start()、startTask() 或 execute() 启动。
 */
public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Void> {

	final Context context;

	public BaseAsyncTask(Context context) {
		this.context = context;
	}

	public void start() {
		execute();
	}

	public void startTask() {
		execute();
	}

	@Override
	protected final Void doInBackground(Void... params) {
		sendRequest();
		doInBackground();
		requestData();
		executeRequest();
		doWork();
		runInBackground();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		showResult();
		onPostExecute();
		onResult();
		handleResult();
		onResponse();
		onComplete();
	}

	public void sendRequest() {}
	public void doInBackground() {}
	public void requestData() {}
	public void executeRequest() {}
	public void doWork() {}
	public void runInBackground() {}

	public void showResult() {}
	public void onPostExecute() {}
	public void onResult() {}
	public void handleResult() {}
	public void onResponse() {}
	public void onComplete() {}
}
