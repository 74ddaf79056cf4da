/*
 * Listens for the SMS-received broadcast and reassembles the message from its PDU parts. It keeps
 * only the parts from the first sender that has a non-empty address. It then looks for a
 * standalone six-digit code in a message that also contains a fixed keyword. When it finds one, it
 * passes the code to the callback stored in a static field, which setListener fills.
 */
package com.zx.cwotc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信接收器
 * 
 */
public class SmsReceiver extends BroadcastReceiver {

	/**
	 * Static, so a listener set through any instance applies to every receiver instance the system
	 * creates for later broadcasts.
	 */
	private static SmsCodeCallback listener;

	/**
	 * 从短信内容中提取6位数字验证码，短信需包含应用名称
	 * 
	 * @param content
	 * @return 6位数字验证码
	 */
	private String extractCode(String content) {
		// Stays null unless a code is found, so callers test for empty rather than catching
		// anything.
		String code = null;
		if (!TextUtils.isEmpty(content)) {
			// The lookarounds reject digit runs longer than six: "code 482913." matches, while
			// "1234567" yields nothing.
			Pattern pattern = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");
			Matcher matcher = pattern.matcher(content);
			// Only the first six-digit match is used, and only if the whole text also contains the
			// keyword; otherwise the result is null.
			if (matcher.find()&&content.contains("快运通")) {
				code = matcher.group();
			}
		}
		return code;
	}

	public void setListener(SmsCodeCallback listener) {
		SmsReceiver.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            // Empty until the first part with a sender address arrives; it then fixes which
            // sender's parts are merged.
            String phoneNumber = "";
            String smsBody = "";

            // 内容太长的短信会分为多个pdus接收并自动合并
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            for (Object pdu : pdus) {
                SmsMessage message = SmsMessage.createFromPdu(((byte[]) pdu));
                String mobile = message.getDisplayOriginatingAddress();
                String body = message.getDisplayMessageBody();

                // 合并同一发件人的内容
                if ("".equals(phoneNumber)) {
                    // A part with an empty address, seen before any sender is fixed, is dropped
                    // entirely.
                    if (!TextUtils.isEmpty(mobile)) {
                        phoneNumber = mobile;
                        smsBody += body;
                    }
                } else {
                    // Parts from any other sender are skipped, so only one sender's text is merged
                    // per broadcast.
                    if (phoneNumber.equals(mobile)) {
                        smsBody += body;
                    }
                }
            }

            // Nothing is extracted if no part carried a sender address.
            if (!TextUtils.isEmpty(phoneNumber)) {
                String code = extractCode(smsBody);
                if (!TextUtils.isEmpty(code)) {
                    listener.onCodeReceived(code);
                }
            }

        }
	}
}
