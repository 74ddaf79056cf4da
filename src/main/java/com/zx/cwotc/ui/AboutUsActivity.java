/*
 * Shows the app version after a fixed label and opens the service terms page. Other clicks, such
 * as the back button, fall through to BaseActivity.
 */
package com.zx.cwotc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.util.AppVersionUtil;

/**
 * 关于我们：应用名称与版本，服务条款入口
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initTitleBar(0, this, "关于我们", null, null);
		((TextView) findViewById(R.id.about_us_version)).setText(getString(R.string.version_number_v)
				+ AppVersionUtil.getVersionName(getApplicationContext()));
		findViewById(R.id.about_us_terms).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.about_us_terms) {
			// ProtocolActivity reads its title and address from the title and url extras.
			Intent intent = new Intent(this, ProtocolActivity.class);
			intent.putExtra("title", getString(R.string.service_terms));
			intent.putExtra("url", getString(R.string.protocol_url));
			startActivity(intent);
		} else {
			// Lets BaseActivity close the page when the back button is tapped.
			super.onClick(v);
		}
	}
}
