/*
 * Runs a payment-password screen whose step is chosen by the currentState extra. Step 0 takes a
 * new password. Step 1 asks for it again and compares it with the payPassword extra handed over by
 * the previous page. Step 2 takes the old password and sends it to CheckOldPasswordTask. Step 0
 * starts a fresh instance of this same activity for step 1 rather than changing its own views, so
 * several pages can be open at once; each instance adds itself to flowPages in onCreate and
 * removes itself in onDestroy, which lets finishPasswordFlow close them together.
 */
package com.zx.cwotc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.config.SystemConfigDataDbUtil;
import com.zx.cwotc.ui.view.PasswordInputView;
import com.zx.cwotc.util.KeyboardHelper;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SetPayPasswordActivity extends BaseActivity {
	public String logTag="SetPayPasswordActivity";
	int currentState = 0;
	private TextView tipsView;
	TextView nextStepView;
	TextView errorView;
	PasswordInputView passwordInputView;
	private String payPassword = "";
	private String pageTitle = "";
	private SystemConfigDataDbUtil configStore;
	String errorTimes;
	String successTimes;
	private String passwordTips = "";
	boolean changePayPassword = false;

	int initialState = 1;
	private String oldPayPassword;
	int errorCount = -1;
	int successCount = -1;
	private boolean payForOrder;
	/** 设置支付密码流程中还开着的页面 */
	private static final List<SetPayPasswordActivity> flowPages = new ArrayList<SetPayPasswordActivity>();

	/** 密码设置完成：关闭流程中所有还开着的页面 */
	static void finishPasswordFlow() {
		// Loops over a copy because each page removes itself from flowPages in onDestroy, and
		// changing the list while iterating it directly could throw
		// ConcurrentModificationException.
		for (SetPayPasswordActivity page : new ArrayList<SetPayPasswordActivity>(flowPages)) {
			page.finish();
		}
	}

	/** 读出今天支付密码输错次数(errorCount)和修改成功次数(successCount)，到了配置的上限就锁住下一步 */
	void loadModifyTimes() {
		errorCount = preferences.getInt(modifyTimesKey("payPassErrorTimes"), 0);
		successCount = preferences.getInt(modifyTimesKey("payPassSuccessTimes"), 0);
		// Message 1 hands the freshly read counts to ModifyLimitHandler, so both counters must be
		// set before it is sent.
		handler.sendEmptyMessage(1);
	}

	/** 记一次输错(payPassErrorTimes)或修改成功(payPassSuccessTimes)，按用户和日期分开计 */
	static void countModify(String name) {
		String key = modifyTimesKey(name);
		// Read, add one, write back: the first call on a new day finds no key, reads 0 and stores
		// 1; commit writes synchronously.
		preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).commit();
	}

	private static String modifyTimesKey(String name) {
		// The date suffix gives a new key each calendar day, so counts start over daily and per
		// user; with userId "42" the error key is "payPassErrorTimes42_" followed by the eight
		// digits of today's date.
		return name + AppState.userId + "_" + new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_ll:
		case R.id.btn_left:
			KeyboardHelper.detach(view, SetPayPasswordActivity.this);
			finish();
			break;
		case R.id.nextStepTV:
			// Trimmed, so leading or trailing spaces neither count toward the six-character
			// minimum nor take part in the step 1 comparison.
			String password = passwordInputView.getText().toString().trim(); 
			if (currentState == 0) {
				if ("".equals(password)) {
					ToastUtil.show(R.string.input_pay_password,
							getApplicationContext());
				} else if(password.length() < 6){
					ToastUtil.show(R.string.input_pay_password,
							getApplicationContext());
				} else {
					openRepeatPage(password);
				}
			} else if (currentState == 1) {
				AppLog.debug(logTag, "moneyStr:::***payPassword：：：：：***");
				// Empty input or a mismatch with the first entry only shows errorView and keeps
				// the user here; on a match the old password, the first entry and the repeat all
				// go to SetPayPasswordTask.
				if (!"".equals(password) && password.equals(payPassword)) {

					KeyboardHelper.detach(passwordInputView,
							SetPayPasswordActivity.this);
					submitPasswordChange(oldPayPassword, payPassword,
							password);
				}else{
					errorView.setVisibility(View.VISIBLE);
				}
			} else if (currentState == 2) {
				// Same checks as step 0, but a valid entry is treated as the old password and
				// checked by CheckOldPasswordTask instead of opening a repeat page.
				if ("".equals(password)) {
					ToastUtil.show(R.string.input_pay_password,
							getApplicationContext());
				}  else if(password.length() < 6){
					ToastUtil.show(R.string.input_pay_password,
							getApplicationContext());
				}else {
					KeyboardHelper.detach(passwordInputView,
							SetPayPasswordActivity.this);
					submitPayPassword(password);
				}
			}
			break;
		default:
			break;
		}
	}

	private void openRepeatPage(String password) {
		KeyboardHelper.detach(passwordInputView, SetPayPasswordActivity.this);
		// The new page gets step 1 plus the first entry and the old password, so it can send all
		// three once the repeat matches; this page is not finished and stays in flowPages.
		Intent intent = new Intent(getApplicationContext(),
				SetPayPasswordActivity.class);
		intent.putExtra("payPassword", password);
		intent.putExtra("oldPayPassword", oldPayPassword);
		intent.putExtra("pageTitle",
				ToastUtil.getString(R.string.set_pay_password));
		intent.putExtra("passwordTips",
				ToastUtil.getString(R.string.set_pay_repassword));
		intent.putExtra("currentState", 1);
		intent.putExtra("isChangePayPassword", changePayPassword);
		startActivity(intent);
	}

	private void initViews() {
		tipsView = findViewById(R.id.tipsTV);
		nextStepView = findViewById(R.id.nextStepTV);
		errorView = findViewById(R.id.errorTV);
		passwordInputView = findViewById(R.id.passwordInputView);

		nextStepView.setOnClickListener(this);
		tipsView.setText(passwordTips);
		KeyboardHelper.attach(passwordInputView, this);
		addPasswordWatcher(passwordInputView);
	}

	private void addPasswordWatcher(EditText passwordInput) {
		DecimalTextWatcher watcher = new DecimalTextWatcher(
				SetPayPasswordActivity.this, passwordInput);
		passwordInput.addTextChangedListener(watcher);
	}

	private void submitPasswordChange(String oldPayPassword, String newPayPassword, String repeatPayPassword) {
		new SetPayPasswordTask(SetPayPasswordActivity.this,
				this, oldPayPassword,newPayPassword,repeatPayPassword).execute();
	}
	private void submitPayPassword(String oldPayPassword) {
		new CheckOldPasswordTask(SetPayPasswordActivity.this,
				this, oldPayPassword).execute();
	}

	/**
	 * Built as a field initializer, so it exists before onCreate calls loadModifyTimes.
	 */
	Handler handler = new ModifyLimitHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_password);
		flowPages.add(this);
		configStore = SystemConfigDataDbUtil.getInstance(this);
		errorTimes = configStore
				.getSystemConfigValue("MODIFY_PASS_ERROR_TIMES");
		successTimes = configStore
				.getSystemConfigValue("MODIFY_PASS_SUCCESS_TIMES");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			pageTitle = extras.getString("pageTitle", "");
			passwordTips = extras.getString("passwordTips", "");
			oldPayPassword = extras.getString("oldPayPassword", "");
			// getInt returns 0 when the extra is absent, so a launch without currentState lands on
			// step 0.
			currentState = extras.getInt("currentState");
			changePayPassword = extras.getBoolean("isChangePayPassword", false);
			payForOrder = extras.getBoolean("isPayforOrder", false);
			if (currentState == 1) {
				payPassword = extras.getString("payPassword");
			}
		}

		if ("".equals(pageTitle)) {
			pageTitle = ToastUtil.getString(R.string.set_pay_password);
		}
		if ("".equals(passwordTips)) {
			passwordTips = ToastUtil.getString(R.string.set_pay_password);

		}	
		initTitleBar(0, SetPayPasswordActivity.this, pageTitle, null, null);
		initViews();
		if(currentState==2){
			loadModifyTimes();
		}
		
	}

	@Override
	protected void onDestroy() {
		flowPages.remove(this);
		super.onDestroy();
	}

}
