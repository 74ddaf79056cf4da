/*
 * Stand-in for the Baidu Navi SDK's BNavigatorTTSPlayer: holds the app's TTS listener, through which
 * the navigator speaks; see README.md.
 */
package com.baidu.navisdk.comapi.tts;

public final class BNavigatorTTSPlayer {
	private static IBNTTSPlayerListener listener;

	private BNavigatorTTSPlayer() {
	}

	public static void setTTSPlayerListener(IBNTTSPlayerListener ttsListener) {
		listener = ttsListener;
	}

	/** Not part of the SDK's API: the stand-in navigator's prompts go to the app's listener. */
	public static void speak(String text) {
		if (listener != null) {
			listener.playTTSText(text, 0);
		}
	}
}
