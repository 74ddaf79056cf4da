/*
 * Stand-in for iFlytek MSC's SpeechUtility (com.iflytek.cloud): there is no speech service to log in to,
 * so creating the utility always succeeds.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
