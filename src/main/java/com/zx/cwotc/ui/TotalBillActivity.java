package com.zx.cwotc.ui;

import android.os.Bundle;

import com.zx.cwotc.R;
import com.zx.cwotc.ui.fragment.RevenuesFragment;

/**
 * 收入账单页面：顶部为收入统计，下方为收入明细列表(RevenuesFragment)
 */
public class TotalBillActivity extends BaseActivity {
	/**
	 * 统计区间的文字，放在"收入统计(￥):"之前；为null时显示本日收入统计
	 */
	public static String dateRangeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view comes first: RevenuesFragment looks up the two statistics views in
		// this activity's layout when its own view is created.
		setContentView(R.layout.activity_total_bill);
		initTitleBar(0, this, "收入账单", null, null);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.total_bill_container, new RevenuesFragment()).commit();
		}
	}
}
