/*
 * Wallet hub. onCreate binds four tappable rows and their value texts, and each onResume starts
 * MyWalletTask with this activity, so the figures are requested again whenever the screen returns.
 * Taps on the balance, coupon and points rows log a statistics event and open a detail screen that
 * carries the current balance, couponCount or integral field. The pay-password row opens
 * SetPayPasswordActivity with extras marking a password change.
 */
package com.zx.cwotc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zx.cwotc.R;
import com.zx.cwotc.util.ToastUtil;

/**
 * 我的钱包页面
 */
public class MyWalletActivity extends BaseActivity {
	private LinearLayout resetPasswordLayout,balanceLayout,couponLayout ,integralLayout;
	TextView balanceText, couponText,integralText;
	/**
	 * These start at 0 and are sent as they stand when a row is tapped, so a tap before any value
	 * is set passes 0.
	 */
	long balance = 0, integral = 0;
	int couponCount = 0;
	private final String tag = "MyWalletActivity";
	/**
	 * 初始化界面
	 */
	private void initViews(){
		//修改支付密码
		resetPasswordLayout = findViewById(R.id.reSetPasswordLL);
		
		//余额
		balanceLayout = findViewById(R.id.wallet_balance_ll);
		
		//优惠券
		couponLayout = findViewById(R.id.wallet_coupou_ll);
		
		//积分
		integralLayout = findViewById(R.id.wallet_integral_ll);
		
		balanceText = findViewById(R.id.wallet_balance_txt);
		couponText = findViewById(R.id.wallet_coupou_txt);
		integralText = findViewById(R.id.wallet_integral_txt);
		// All four rows share this activity as their click listener, and onClick tells them apart
		// by view id.
		balanceLayout.setOnClickListener(this);
		resetPasswordLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		integralLayout.setOnClickListener(this);
	}
	
	/**
	 * 加载钱包信息
	 */
	private void loadWalletInfo() {
		new MyWalletTask(this, this).execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
		case R.id.btn_left_ll:
			finish();
			break;

		case R.id.reSetPasswordLL:
			Intent gotoSetPayPasswordIntent = new Intent(getApplicationContext(), SetPayPasswordActivity.class);
			gotoSetPayPasswordIntent.putExtra("payPassword", "");
			gotoSetPayPasswordIntent.putExtra("oldPayPassword", "");
			gotoSetPayPasswordIntent.putExtra("pageTitle", ToastUtil.getString(R.string.verify_pay_password));
			gotoSetPayPasswordIntent.putExtra("passwordTips", ToastUtil.getString(R.string.verify_pay_password1));
			// The empty passwords, currentState 2 and isChangePayPassword true are the extras this
			// screen is opened with from the wallet.
			gotoSetPayPasswordIntent.putExtra("currentState", 2);
			gotoSetPayPasswordIntent.putExtra("isChangePayPassword", true);
			startActivity(gotoSetPayPasswordIntent);
			break;
			
		case R.id.wallet_balance_ll://余额
			//百度统计
			StatService.onEvent(this, "WalletBalance", "余额", 1);
			Intent goBalanceIntent = new Intent(MyWalletActivity.this,BalanceAndIntegralActivity.class);
			// Balance and points open the same screen: flag is 1 here and 2 for points, and number
			// carries a long.
			goBalanceIntent.putExtra("flag", 1);
			goBalanceIntent.putExtra("number", this.balance);
			startActivity(goBalanceIntent);
			break;
			
		case R.id.wallet_coupou_ll://优惠券
			//百度统计
			StatService.onEvent(this, "WalletCoupou", "优惠劵", 1);
			Intent goCoupouIntent = new Intent(MyWalletActivity.this,CoupouActivity.class);
			// couponCount is an int, so number arrives as an int extra here but as a long for
			// balance and points.
			goCoupouIntent.putExtra("number", this.couponCount);
			startActivity(goCoupouIntent);
			break;
		
		case R.id.wallet_integral_ll://积分
			//百度统计
			StatService.onEvent(this, "WalletIntegral", "积分", 1);	
			Intent goIntegralIntent = new Intent(MyWalletActivity.this,BalanceAndIntegralActivity.class);
			goIntegralIntent.putExtra("flag", 2);
			goIntegralIntent.putExtra("number", this.integral);
			startActivity(goIntegralIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_wallet);
		this.initTitleBar(0, this, getString(R.string.my_wallet), null, null);
		this.initViews();
	}

	@Override
	protected void onResume() {
		// This also runs on first display, because onResume follows onCreate.
		this.loadWalletInfo();
		super.onResume();
	}
}
