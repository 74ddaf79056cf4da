/*
 * Stand-in for iFlytek MSC's SpeechSynthesizer (com.iflytek.cloud): init reports success, and each
 * startSpeaking after it reports speech begin and completion without error (before it, an error), all
 * through the main looper; no sound is made and no audio file is written.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean initialized;

	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
		final SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		if (listener != null) {
			synthesizer.handler.post(new Runnable() {
				public void run() {
					synthesizer.initialized = true;
					listener.onInit(0);
				}
			});
		}
		return synthesizer;
	}

	/** Every parameter is accepted; none changes anything, as nothing is played or saved. */
	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startSpeaking(String text, final SynthesizerListener listener) {
		final boolean ready = initialized;
		handler.post(new Runnable() {
			public void run() {
				if (ready) {
					listener.onSpeakBegin();
					listener.onCompleted(null);
				} else {
					listener.onCompleted(new SpeechError(NOT_INITIALIZED, "引擎未初始化"));
				}
			}
		});
		return ready ? 0 : NOT_INITIALIZED;
	}

	/** The error code of a call made before init has reported success. */
	private static final int NOT_INITIALIZED = -1;
}
