/*
 * Lists the cities from the local address database in province order. A tap stores the chosen name
 * in AppState.regionName and closes the page. The adapter wraps the same list as cityNames, so a
 * clicked position indexes cityNames directly.
 */
package com.zx.cwotc.ui.view.city;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.cwotc.R;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.db.AddressItem;
import com.zx.cwotc.db.AddressDbManager;
import com.zx.cwotc.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 切换城市：列出城市表(SYS_CITY)中各省的城市，选中的城市存入 AppState.regionName 后返回，
 * 看单页在 onResume 时按它重新定位和加载
 */
public class SelectCitys extends BaseActivity implements AdapterView.OnItemClickListener {
	private final List<String> cityNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_citys);
		initTitleBar(0, this, getString(R.string.select_city), null, null);
		((TextView) findViewById(R.id.select_city_current)).setText("当前城市：" + getIntent().getStringExtra("city"));

		// Cities in province order; the "全部" entry each province carries is not a city.
		AddressDbManager addressDb = AddressDbManager.getInstance(this);
		HashMap<String, String> provinceIds = addressDb.getIdMap("SYS_PROVINCE");
		HashMap<String, List<AddressItem>> citiesByProvince = addressDb.getAddressMap("SYS_CITY");
		String whole = getString(R.string.whole);
		for (String province : addressDb.getProvinceNames(false)) {
			// Provinces are joined to their cities through the id map, first from province name to
			// id and then from id to city list. A province with no matching list is skipped.
			List<AddressItem> cities = citiesByProvince.get(provinceIds.get(province));
			if (cities != null) {
				for (AddressItem city : cities) {
					if (!whole.equals(city.getName())) {
						cityNames.add(city.getName());
					}
				}
			}
		}
		ListView cityList = findViewById(R.id.select_city_list);
		cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cityNames));
		cityList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The name is the only result; nothing is returned through setResult.
		AppState.regionName = cityNames.get(position);
		finish();
	}
}
