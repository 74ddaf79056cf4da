/*
 * Stand-in for iFlytek MSC's SpeechSynthesizer (com.iflytek.cloud): init reports success, and each
 * startSpeaking reports speech begin and completion without error, all through the main looper; no sound
 * is made and no audio file is written.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
		SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		if (listener != null) {
			synthesizer.handler.post(new Runnable() {
				public void run() {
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
		handler.post(new Runnable() {
			public void run() {
				listener.onSpeakBegin();
				listener.onCompleted(null);
			}
		});
		return 0;
	}
}
