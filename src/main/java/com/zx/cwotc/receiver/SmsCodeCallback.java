/*
 * Callback that receives the verification code pulled from an incoming SMS; SmsReceiver calls it
 * once per matching message.
 */
package com.zx.cwotc.receiver;

public interface SmsCodeCallback {
	public void onCodeReceived(String code);
}
