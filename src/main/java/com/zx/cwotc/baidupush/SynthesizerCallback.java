/*
 * Listens to speech synthesis playback for MyPushMessageReceiver. Only completion has an effect;
 * the progress, buffering, pause, resume and event callbacks are all empty.
 */
package com.zx.cwotc.baidupush;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.zx.cwotc.util.ToastUtil;

class SynthesizerCallback implements SynthesizerListener {

	final MyPushMessageReceiver owner;

	SynthesizerCallback(MyPushMessageReceiver owner) {
		this.owner = owner;
	}

	/**
	 * 播放过程中的事件回调。
	 */
	@Override
	public void onEvent(int eventType, int firstArg, int secondArg, Bundle bundle) {

	}

	/**
	 * 当完成播放回调。
	 * 
	 * @param speechError
	 *            错误对象。如果为null，代表没有错误；如果不为null，代表有错误。
	 */
	@Override
	public void onCompleted(SpeechError speechError) {
		// Success shows a fixed completion toast, and an error shows its plain description
		// instead, so every finished playback produces exactly one toast.
		if (speechError == null) {
			ToastUtil.showToast("播放完成", ToastUtil.getAppContext());
		} else if (speechError != null) {
			ToastUtil.showToast(speechError.getPlainDescription(true), ToastUtil.getAppContext());
		}
	}

	/**
	 * 缓冲进度回调。
	 * 
	 * @param percent
	 *            缓冲进度。
	 * @param beginPos
	 *            音频缓冲起始位置。
	 * @param endPos
	 *            音频缓冲终止位置。
	 * @param info
	 *            当前缓冲信息。
	 */
	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

	}

	/**
	 * 开始播放回调。
	 */
	@Override
	public void onSpeakBegin() {
	}

	@Override
	public void onSpeakPaused() {
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {

	}

	@Override
	public void onSpeakResumed() {
	}
}
