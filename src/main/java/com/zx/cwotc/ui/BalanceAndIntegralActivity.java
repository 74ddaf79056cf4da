package com.zx.cwotc.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.util.MoneyUtil;

/**
 * 余额(flag 1)或积分(flag 2)页面，显示钱包页传来的数值(number)
 */
public class BalanceAndIntegralActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_integral);
		int flag = getIntent().getIntExtra("flag", 1);
		long number = getIntent().getLongExtra("number", 0);
		TextView labelText = (TextView) findViewById(R.id.balance_integral_label);
		TextView numberText = (TextView) findViewById(R.id.balance_integral_number);
		if (flag == 1) {
			// The balance arrives in fen, so 12345 shows as "123.45".
			initTitleBar(0, this, "余额", null, null);
			labelText.setText("账户余额(元)");
			numberText.setText(MoneyUtil.format(number / 100D));
		} else {
			initTitleBar(0, this, "积分", null, null);
			labelText.setText("可用积分");
			numberText.setText(number + "");
		}
	}
}
