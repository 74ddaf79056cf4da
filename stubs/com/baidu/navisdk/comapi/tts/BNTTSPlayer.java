/*
 * Stand-in for the Baidu Navi SDK's own TTS player: it plays nothing and logs the text; see
 * README.md.
 */
package com.baidu.navisdk.comapi.tts;

import android.util.Log;

public final class BNTTSPlayer {
	private BNTTSPlayer() {
	}

	/** Nothing to load. */
	public static void initPlayer() {
	}

	/** Returns 1: the text was taken (and logged). */
	public static int playTTSText(String text, int bPreempt) {
		Log.i("BNTTSPlayer", text);
		return 1;
	}

	/** 0: idle, as nothing is ever playing. */
	public static int getTTSState() {
		return 0;
	}
}
