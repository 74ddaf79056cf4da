/*
 * Phone-number login screen: the user enters a phone number, requests a verification code, then
 * logs in with the phone and a six-digit code. Requesting a code starts a 120-second
 * CaptchaCountDownTimer and runs SendCaptchaTask. Logging in stores the phone in the private
 * "register" preferences, runs LoginTask and greys out the login button until
 * setLoginDisabled(false) is called. onStart registers an SMS receiver carrying a
 * StatusMessageListener, and onDestroy unregisters it.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.zx.cwotc.R;
import com.zx.cwotc.db.AddressDbManager;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.receiver.SmsReceiver;
import com.zx.cwotc.util.StringCheckUtil;

import java.util.Map;

/**
 * 登录界面
 *
 */
public class RegisterActivity extends BaseActivity {
	protected static final String tag = null;
	// 界面关联键
	private ImageView phoneClearImg ;
	private EditText phoneEditText; // 手机号码输入框
	EditText captchaEditText; // 验证码输入框
	TextView getCaptchaText;// 获取验证码按扭
	private TextView loginText;// 登录按扭
	CaptchaCountDownTimer countDownTimer;
	private LinearLayout leftLayout;//返回键

	/**
	 * Device model, brand and OS release are captured once, when the activity instance is
	 * constructed.
	 */
	String model = android.os.Build.MODEL; // 手机型号
	String brand = android.os.Build.BRAND; // 手机品牌
	String release = Build.VERSION.RELEASE; // Android系统版本号
	
	private final int tokenValidMinutes = 1;
	int cityCode;
	boolean captchaSent = false;// 有否发送验证码
	private String phoneNumber;// 手机号码
	private final int captchaLength = 1;
	private SmsReceiver smsReceiver;
	private final String pageName = "RegisterActivity";

	/**
	 * Writes one long into the private "register" preferences; commit stores it synchronously
	 * before returning.
	 */
	void saveLong(String key,long value){
		SharedPreferences sp = getSharedPreferences("register",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	

	// 手机登录
	private void loginRequest(String phone , String captcha){
		new LoginTask(this,this,phone,captcha).execute();
	}
	
	 /**
	  * Stores loginPhone as loginPhoneNumber, tokenId as tokenId and phone as phoneNumber; a null
	  * or empty argument leaves that stored key unchanged.
	  */
	 final void savePhoneInfo(String loginPhone,String tokenId,String phone){
			SharedPreferences sp = getSharedPreferences("register",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// The login click calls this as savePhoneInfo(phone, "", ""), so only loginPhoneNumber
			// changes there; tokenId and phoneNumber keep their earlier values.
			if (phone != null && !"".equals(phone))
				editor.putString("phoneNumber", phone);
			if (tokenId != null && !"".equals(tokenId))
				editor.putString("tokenId", tokenId);
			if (loginPhone != null && !"".equals(loginPhone))
				editor.putString("loginPhoneNumber", loginPhone);
			editor.commit();
	 }
	/**
	 * true disables the button and greys it, false enables it again with the normal background.
	 */
	void setLoginDisabled(boolean disabled) {
		if (disabled) {
			loginText.setEnabled(false);
			loginText.setBackgroundColor(Color.GRAY);
		} else {
			loginText.setEnabled(true);
			loginText.setBackgroundResource(R.drawable.btn_box_bg);
		}
	}
	
	// 获取验证码
	private void requestCaptcha(String phone){
		new SendCaptchaTask(this,this,phone).execute();
	}
	
	final void saveString(String key,String value){
		SharedPreferences sp = getSharedPreferences("register",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	

	/**
	 * Looks up the city name in the "SYS_CITY" id map and parses the result; a name with no entry
	 * or an empty value yields 0.
	 */
	private int getCityCode(String cityName) {
		AddressDbManager configs = AddressDbManager.getInstance(this);
		Map configMap = configs.getIdMap("SYS_CITY");
		String codeStr = (String) configMap.get(cityName);
		int code = 0;
		if (!StringCheckUtil.isEmpty(codeStr)) {
			code = Integer.parseInt(codeStr);
		}
		return code;
	}
	
	private void initViews() {
		initTitleBar(0, this, "登录", null,
				null);

		cityCode = getCityCode(AppState.regionName);
		// The timer spans 120000 ms in 1000 ms ticks, so 120 one-second ticks; it is built once
		// here and restarted on each valid code request.
		countDownTimer = new CaptchaCountDownTimer(this, 120000, 1000);
		phoneEditText = this.findViewById(R.id.register_phonenumber_txt);
		phoneClearImg = this.findViewById(R.id.register_phoneclear_img);
		captchaEditText = this.findViewById(R.id.register_captcha_txt);
		getCaptchaText = this.findViewById(R.id.register_getcaptcha_txt);
		loginText = this.findViewById(R.id.register_login_txt);
		leftLayout= this.findViewById(R.id.btn_left_ll);
		leftLayout.setVisibility(View.GONE);
		phoneClearImg.setOnClickListener(this);
		loginText.setOnClickListener(this);
		getCaptchaText.setOnClickListener(this);
		// The prefill reads the "phoneNumber" key, which the login click does not write (it writes
		// loginPhoneNumber); with nothing stored the default "" is set.
		String phone = getSavedPhone();
		if (phone != null) {
			phoneEditText.setText(phone);
		}
	}

	private String getSavedPhone() {
		SharedPreferences sp = getSharedPreferences("register",
				Context.MODE_PRIVATE);
		return sp.getString("phoneNumber", "");
	}

	/**
	 * Returns "WIFI" for Wi-Fi and "2G", "3G" or "4G" for mobile subtypes grouped by the switch,
	 * and "" when nothing is connected or the type is neither. An unlisted mobile subtype keeps
	 * its subtype name, unless the name is TD-SCDMA, WCDMA or CDMA2000, which become "3G"; for
	 * example, an LTE subtype gives "4G".
	 */
	final String getNetworkType() {
		ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();

		String netType = "";

		if ((networkInfo != null) && networkInfo.isConnected()) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

				// The subtype name is read first so the default branch can match on it when the
				// numeric code is not listed.
				netType = networkInfo.getSubtypeName();
				Log.e("cocos2d-x", "Network getSubtypeName : " + netType);

				int networkType = networkInfo.getSubtype();
				switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					netType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_UMTS:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					netType = "4G";
					break;
				default:
					// 按制式名称识别3G
					if (netType.equalsIgnoreCase("TD-SCDMA")
							|| netType.equalsIgnoreCase("WCDMA")
							|| netType.equalsIgnoreCase("CDMA2000")) {
						netType = "3G";
					}
				}
				Log.e("cocos2d-x",
						"Network getSubtype : " + Integer.valueOf(networkType).toString());
			}
		}
		Log.e("cocos2d-x", "Network Type : " + netType);
		return netType;
	}

	/**
	 * Reads versionName from this app's own PackageInfo, requested with flags 0.
	 */
	public String getAppVersion() {
		PackageManager manager = this.getPackageManager();
		String version = null;
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(
					this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version = info.versionName;
		return version;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;
		case R.id.register_phoneclear_img:
			phoneEditText.setText("");
			break;
			// 验证码
		case R.id.register_getcaptcha_txt:
			StatService.onEvent(this, "RegisterCode", "获取验证码", 1);
			// Assigns the phoneNumber field, whereas the login branch declares a local of the same
			// name.
			phoneNumber = phoneEditText.getText()
			.toString().trim();
			// 验证：手机号码格式
			if (!StringCheckUtil.isValidPhone(phoneNumber)) {
				Toast.makeText(RegisterActivity.this, "请输入正确的手机号",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// The countdown starts and captchaSent is set before the request runs, so both
				// happen whatever the task later reports.
				countDownTimer.start();
				captchaSent = true;
				requestCaptcha(phoneNumber);
			}
			break;
			//登录
		case R.id.register_login_txt:
			StatService.onEvent(this, "RegisterLogin", "登陆", 1);
			// 获取界面输入信息
				String phoneNumber = phoneEditText.getText()
						.toString().trim();
				String captcha = captchaEditText.getText()
						.toString().trim();
				// 验证表单数据
				do {
					if (!StringCheckUtil.isValidPhone(phoneNumber)) {
						Toast.makeText(RegisterActivity.this,
								"请输入正确的手机号", Toast.LENGTH_SHORT).show();
						break;
					}
					// The code must pass isNumeric and be exactly 6 characters long; a 5-character
					// entry is rejected here.
					if (!StringCheckUtil.isNumeric(captcha)
							|| (captcha.length() != 6)) {
						Toast.makeText(RegisterActivity.this, "请输入正确的验证码",
								Toast.LENGTH_SHORT).show();
						break;
					}
					// 保存手机号码
					savePhoneInfo(phoneNumber, "","");
					//发送登录请求
					loginRequest(phoneNumber, captcha);
					// Disabled right after the task is started so that another tap cannot start a
					// second login.
					setLoginDisabled(true);
				} while (false);

			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		initViews();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Undoes the single registration made in onStart.
		unregisterReceiver(smsReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key first runs handleBackKey, then still falls through to the default key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackKey();
		}
		return super.onKeyDown(keyCode, event);
	}

	

	@Override
	protected void onStart() {

		super.onStart();
		// 已注册的接收器一直用到 onDestroy 注销
		if (smsReceiver != null) {
			return;
		}
		smsReceiver = new SmsReceiver();
		IntentFilter filter = new IntentFilter();
		//只是为了过滤短信
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");   
		//设置广播的拦截级别，这样短信到了我们就会先知道。
		filter.setPriority(Integer.MAX_VALUE);
		// The listener is given this activity so that SMS callbacks can reach it.
		smsReceiver.setListener(new StatusMessageListener(this));
		this.registerReceiver(smsReceiver, filter);
		
	}
}
