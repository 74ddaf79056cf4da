/*
 * Activity that hosts one ProvinceAddressFragment and receives its choice through
 * AddressSelectedListener. onCreate sets the layout and title, then adds the fragment with
 * isBankAddress and isSecondaryDestination both false; onAddressSelected reads the chosen names
 * from the CityAddressBean singleton.
 */
package com.zx.cwotc.ui;

import android.os.Bundle;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.CityAddressBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.fragment.AddressSelectedListener;
import com.zx.cwotc.ui.fragment.ProvinceAddressFragment;

/**
 * 地址选择(请求码 110)：显示省份一级 ProvinceAddressFragment，选中后把 "省 市 区"(全国时只有"全国")
 * 存入 AppState.regionName，以 RESULT_OK 返回；省市区的名字和id在 CityAddressBean 中
 */
public class SelectAddressActivity extends BaseActivity implements AddressSelectedListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		initTitleBar(0, this, "选择地区", null, null);
		Bundle args = new Bundle();
		args.putBoolean("isBankAddress", false);
		args.putBoolean("isSecondaryDestination", false);
		ProvinceAddressFragment fragment = new ProvinceAddressFragment();
		fragment.setArguments(args);
		// The platform FragmentManager is used here, so ProvinceAddressFragment must be a platform
		// fragment.
		getFragmentManager().beginTransaction().add(R.id.address_content, fragment).commit();
	}

	@Override
	public void onAddressSelected(int type, boolean needPerformClick) {
		CityAddressBean address = CityAddressBean.getInstance();
		// With needPerformClick true, province A, city B and county C give "A B C"; with false
		// only the province text is kept.
		AppState.regionName = needPerformClick ? address.getProvinceText() + " " + address.getCityText() + " "
				+ address.getCountyText() : address.getProvinceText();
		setResult(RESULT_OK);
		finish();
	}
}
