/*
 * Shows either the wallet balance or the points total passed in by intent, chosen by the flag
 * extra. Only the balance page gets the recharge and withdraw buttons and a right-hand bill
 * button. Both money buttons open RechargeActivity with the balance converted to yuan.
 */
package com.zx.cwotc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.util.MoneyUtil;

/**
 * 余额(flag 1)或积分(flag 2)页面，显示钱包页传来的数值(number)。
 * 余额页可充值、提现(RechargeActivity，带上钱包余额 walletMoney)，右上角进入收入账单(TotalBillActivity)。
 */
public class BalanceAndIntegralActivity extends BaseActivity {
	private long number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_integral);
		// A missing flag defaults to 1, so an intent without it shows the balance page.
		int flag = getIntent().getIntExtra("flag", 1);
		number = getIntent().getLongExtra("number", 0);
		TextView labelText = findViewById(R.id.balance_integral_label);
		TextView numberText = findViewById(R.id.balance_integral_number);
		if (flag == 1) {
			// The balance arrives in fen, so 12345 shows as "123.45".
			initTitleBar(0, this, "余额", "账单", this);
			labelText.setText("账户余额(元)");
			numberText.setText(MoneyUtil.format(number / 100D));
			findViewById(R.id.balance_actions_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.balance_recharge_txt).setOnClickListener(this);
			findViewById(R.id.balance_withdraw_txt).setOnClickListener(this);
		} else {
			// A null right text hides the right button, so the bill case in onClick can only fire
			// from the balance page.
			initTitleBar(0, this, "积分", null, null);
			labelText.setText("可用积分");
			// Points are shown as the raw count, without the fen conversion.
			numberText.setText(number + "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right_ll:
			startActivity(new Intent(this, TotalBillActivity.class));
			break;
		case R.id.balance_recharge_txt:
		case R.id.balance_withdraw_txt:
			Intent intent = new Intent(this, RechargeActivity.class);
			boolean recharge = v.getId() == R.id.balance_recharge_txt;
			intent.putExtra("isRecharge", recharge);
			// An empty title makes the page the recharge page; the withdraw title also reworks its tips.
			intent.putExtra("pageTitle", recharge ? "" : "提现");
			// Passed as a double in yuan, so 12345 fen becomes 123.45.
			intent.putExtra("walletMoney", number / 100D);
			startActivity(intent);
			break;
		default:
			super.onClick(v);
		}
	}
}
