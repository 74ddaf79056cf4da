/*
 * Stand-in for the Baidu Navi SDK's IBNTTSPlayerListener: what the navigator speaks through; see
 * README.md.
 */
package com.baidu.navisdk.comapi.tts;

public interface IBNTTSPlayerListener {
	int playTTSText(String text, int bPreempt);

	int getTTSState();

	void phoneHangUp();

	void phoneCalling();
}
