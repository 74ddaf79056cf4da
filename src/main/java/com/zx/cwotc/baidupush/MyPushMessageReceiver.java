/*
 * Handles push service callbacks: binding results, pass-through messages, notification events and
 * tag operations. onBind saves a bind flag, copies the ids into BaseActivity.pushSettings and, for
 * a logged-in user, reports them through BindRequest. onMessage parses the payload into a
 * MessageReceiveBean. A type 5 message is read aloud by creating a synthesizer whose InitCallback
 * later calls configureSpeech and startSpeaking, and SynthesizerCallback reports the end of
 * playback. Other types go to NotificationHelper. Tag, unbind and notification-arrived callbacks
 * append timestamped lines to the shared PushHelper.logText.
 */
package com.zx.cwotc.baidupush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.zx.cwotc.bean.MessageReceiveBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.BaseActivity;
import com.zx.cwotc.util.AppConfig;
import com.zx.cwotc.util.HttpManager;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MyPushMessageReceiver 继承自 PushMessageReceiver 接收push消息的相关通知还有注册的返回值在这里获得
 */

public class MyPushMessageReceiver extends PushMessageReceiver {

	/**
	 * Replaced by a new instance for each type 5 message that is spoken; configureSpeech and
	 * startSpeaking act on whichever instance is current.
	 */
	private SpeechSynthesizer synthesizer;
	/**
	 * Selects the branch in configureSpeech; as set here it picks the cloud engine together with
	 * voiceName.
	 */
	private String engineType = "cloud";
	/**
	 * Text handed to startSpeaking, taken from the description of the latest spoken message.
	 */
	private String speechText;
	/**
	 * Copied from the isVoice preference for each message; when false, the synthesizer is still
	 * created and configured but nothing is spoken.
	 */
	private boolean speakOnInit;// 初始化成功后是否播放

	private InitListener initListener = new InitCallback(this);

	private String voiceName = "xiaoyan";

	private SharedPreferences prefs;

	private MessageReceiveBean lastMessage;
	
	/**
	 * Shared by every startSpeaking call; its only visible effect is a toast when playback ends.
	 */
	private SynthesizerListener synthListener = new SynthesizerCallback(this);
	/**
	 * 参数设置
	 */
	final void configureSpeech() {
		// 清空参数
		synthesizer.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if (engineType.equals("cloud")) {
			synthesizer.setParameter("engine_type", "cloud");
			// 设置在线合成发音人
			synthesizer.setParameter("voice_name", voiceName);
		} else {
			synthesizer.setParameter("engine_type", "local");
			// 设置本地合成发音人 voicer为空，默认通过语音+界面指定发音人。
			synthesizer.setParameter("voice_name", "");
		}
		// Speed, pitch and volume all get the same value "50", passed as strings like every other
		// parameter here.
		synthesizer.setParameter("speed", "50");

		// 设置合成音调
		synthesizer.setParameter("pitch", "50");
		synthesizer.setParameter("volume", "50");
		synthesizer.setParameter("stream_type", "3");
		// 设置播放合成音频打断音乐播放
		synthesizer.setParameter("request_audio_focus", "true");
		// 设置音频保存格式和路径
		synthesizer.setParameter("audio_format", "wav");
		// Synthesized audio is also saved as wav to one fixed file path below the external storage
		// root.
		synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/com.zx.wotc/msc/tts.wav");
	}

	/**
	 * 初始化成功后播放消息
	 */
	final void startSpeaking() {
		// Runs from InitCallback only after a successful init, so synthesizer is already set. It
		// speaks speechText only if the isVoice preference allowed it when the message arrived.
		if (speakOnInit) {
			synthesizer.startSpeaking(speechText, synthListener);
		}
	}



	/**
	 * Adds one entry to PushHelper.logText in the form "HH-mm-ss: text". An empty log plus an
	 * unbind at 14:05:09 gives "14-05-09: onUnbind errorCode=0 requestId = r1", and the next entry
	 * starts on a new line.
	 */
	private void appendLog(Context context, String text) {
		Log.d(TAG, "updateContent");
		String history = "" + PushHelper.logText;

		String log = "";
		// Only a non-empty log gets the separating newline, so the first entry starts at the very
		// beginning.
		if (!history.equals("")) {
			log = history + "\n";
		} else {
			log = history + "";
		}

		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");

		log = log + sdf.format(new Date()) + ": ";

		PushHelper.logText = log + text;
	}

	/**
	 * 上报push绑定状态
	 */
	private void reportPushBinding(String mPushAppId, String mUserId, String mChannelId) {
		// The userId argument is not forwarded. BindRequest sends AppState.userId and
		// AppState.userPhone instead.
		new BindRequest(this, ToastUtil.getAppContext(), mPushAppId, mChannelId).execute();
	}

	/**
	 * 调用PushManager.startWork后，sdk将对push
	 * server发起绑定请求，这个过程是异步的。绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel
	 * id和user id上传到应用server中，再调用server接口用channel id和user id给单个手机或者用户推送。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id。在追查问题时有用；
	 * @return none
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId + " requestId=" + requestId;
		AppLog.debug(TAG, "responseString:" + responseString);
		// Only a successful bind writes the flag; a failure leaves the stored value as it was
		// rather than writing "not".
		if (errorCode == 0) {
			// 绑定成功
			PushHelper.saveBindFlag(context, true);
		}

		// Both conditions must hold and appid and channelId must be non-empty. userId is stored
		// even if empty, and the error code is stored as a string such as "0".
		if ((BaseActivity.pushSettings != null) && (errorCode == 0)) {

			if ((!StringCheckUtil.isEmpty(appid)) && (!StringCheckUtil.isEmpty(channelId))) {
				BaseActivity.pushSettings.put("pushAppId", appid);
				BaseActivity.pushSettings.put("pushChannelId", channelId);
				BaseActivity.pushSettings.put("pushUserId", userId);
				BaseActivity.pushSettings.put("pushBindErrCode", errorCode + "");
				AppLog.debug(TAG, "pushAppId::::::-----" + appid + "pushChannelId::::::::::::" + channelId + "pushUserId：：：：：：：" + userId + "pushBindErrCode：：：：：：：" + errorCode);
				AppLog.info(TAG, "绑定。。。。。。。。。。");

				// The server is told about the binding only while AppState.loggedIn is true.
				// Otherwise the ids stay in pushSettings only.
				if (AppState.loggedIn) {
					reportPushBinding(appid, userId, channelId);
				}
			}
		}
	}

	@Override
	public void onCheckBindState(Context context, int errorCode, String requestId, boolean isBind) {
		// Lets the superclass handle the check first, then only logs the three values.
		super.onCheckBindState(context, errorCode, requestId, isBind);
		AppLog.warn(TAG, "arg1:" + errorCode + ",arg2:" + requestId + ",arg3:" + isBind);
	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            删除标签的返回值。0表示成功。非0表示失败
	 * @param sucessTags
	 *            删除成功的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 * @return none
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
		Log.d(TAG, responseString);
		appendLog(context, responseString);
	}

	/**
	 * 接收查询标签请求的返回值
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            查询标签的返回值。0表示成功。非0表示失败
	 * @param tags
	 *            查询成功的tags
	 * @param requestId
	 *            分配给对云推送的请求的id
	 * @return none
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		Log.d(TAG, responseString);

		appendLog(context, responseString);
	}

	/**
	 * 收到透传消息
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 * @return none
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
		AppLog.warn(TAG, messageString);
		if (messageString != null) {
			AppLog.warn(TAG, context.getFilesDir() + "/zxlog.txt");
			// Every pass-through message, including an empty one, is written to zxlog.txt in the
			// app's files directory before any parsing.
			AppConfig.writeToFile(messageString, context.getFilesDir() + "/zxlog.txt");
		}
		// Reads the isVoice switch from the "is_massage" preferences file; it defaults to true
		// when unset.
		prefs = context.getSharedPreferences("is_massage", 0);
		boolean isVoice = prefs.getBoolean("isVoice", true);

		// An empty or null message stops here after logging; nothing is parsed, spoken, broadcast
		// or notified.
		if (!StringUtils.isEmpty(message)) {
			lastMessage = HttpManager.parseObject(message, MessageReceiveBean.class);

			AppLog.warn(TAG, "Receive..........." + lastMessage.toString());
			AppLog.warn(TAG, "Receive..........." + AppState.speechEnabled);
			AppLog.warn(TAG, "Receive..........." + AppState.speechBusy);
			// Type 5 is spoken only when AppState has speech enabled and not busy. A type 5
			// message that fails either check matches neither branch, so it gets no speech,
			// broadcast or notification. Every other type becomes a notification.
			if (5 == lastMessage.getCustom_content().getSmsType() && (AppState.speechEnabled) && (!AppState.speechBusy)) {

				SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APPID");

				// This is also a new synthesizer per message. configureSpeech and the speaking run
				// later from initListener, and only if init succeeds.
				synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);

				// speechText and speakOnInit are read later by startSpeaking, once InitCallback
				// reports code 0.
				speechText = lastMessage.getDescription();

				speakOnInit = isVoice;
				// Announces the order id to receivers of this action; this happens for spoken type
				// 5 messages only.
				Intent intent = new Intent();
				intent.setAction("com.zx.cwotc.LISTENORDER");
				intent.putExtra("orderId", lastMessage.getCustom_content().getObjId());
				ToastUtil.getAppContext().sendBroadcast(intent);
			} else if (5 != lastMessage.getCustom_content().getSmsType()) {
					
					NotificationHelper.showNotification(lastMessage);

			}

		}

	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 * @return none
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
		String notifyString = "onNotificationArrived  title=\"" + title + "\" description=\"" + description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		appendLog(context, notifyString);
	}

	/**
	 * 接收通知点击的函数。注：推送通知被用户点击前，应用无法通过接口获取通知的内容。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 * @return none
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
		Log.d(TAG, responseString);

		appendLog(context, responseString);
	}

	/**
	 * 调用PushManager.stopWork() 后，解除同步绑定，结果由此函数返回。
	 * 
	 * @param context
	 *            BroadcastReceiver执行的Context
	 * @param errorCode
	 *            解除绑定接口的返回值，0 - 成功
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.d(TAG, responseString);
		
		appendLog(context, responseString);
	}

}
