/*
 * Shows the coupon count passed in the number extra, which defaults to 0 when the extra is
 * missing; only the back button is active.
 */
package com.zx.cwotc.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.zx.cwotc.R;

/**
 * 优惠券页面，显示钱包页传来的优惠券张数(number)。
 */
public class CoupouActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupou);
		initTitleBar(0, this, "优惠券", null, null);
		TextView numberText = findViewById(R.id.coupou_number_txt);
		numberText.setText(getIntent().getIntExtra("number", 0) + "");
	}
}
