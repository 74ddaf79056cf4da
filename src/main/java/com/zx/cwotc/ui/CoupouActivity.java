package com.zx.cwotc.ui;

import android.os.Bundle;

import com.zx.cwotc.R;

/**
 * 优惠券页面
 */
public class CoupouActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupou);
		initTitleBar(0, this, "优惠券", null, null);
	}
}
