/*
 * First page of a province, city and county picker: shows province names in a grid and, on a tap,
 * writes the choice into the shared CityAddressBean singleton. It then tells the host activity
 * through AddressSelectedListener. onAttach binds the host as the listener. onCreateView reads the
 * bank and secondary-destination flags from the arguments, loads the province, city and district
 * tables from AddressDbManager, then builds the grid.
 */
package com.zx.cwotc.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.baidu.mobstat.StatService;
import com.zx.cwotc.R;
import com.zx.cwotc.adapter.AddressAdapter;
import com.zx.cwotc.bean.CityAddressBean;
import com.zx.cwotc.db.AddressDbManager;
import com.zx.cwotc.db.AddressItem;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *地址三级联动中第一级--省份
 *
 */
public class ProvinceAddressFragment extends Fragment
					implements OnItemClickListener {
	/**
	 * These maps are keyed by strings: provinceIdMap by province name, cityMap by province id, and
	 * countyMap by city id.
	 */
	private HashMap<String, String> provinceIdMap;
	private HashMap<String, List<AddressItem>> cityMap;
	private HashMap<String, List<AddressItem>> countyMap;
	private CityAddressBean cityAddressBean;
	private GridView gridView;
	private AddressDbManager addressManager;
	private ArrayList<String> provinceNames;
	private boolean isBankAddress;
	private boolean isSecondaryDestination;
	private AddressAdapter addressAdapter;

	/**
	 * 加载省份地址
	 */
	private void loadAddressData() {
		addressManager = AddressDbManager.getInstance(getActivity());
		provinceIdMap = addressManager.getIdMap("SYS_PROVINCE");
		cityMap = addressManager.getAddressMap("SYS_CITY");
		countyMap = addressManager.getAddressMap("SYS_DISTRICT");
		// The flag passed is true only when neither isBankAddress nor isSecondaryDestination is
		// set.
		provinceNames = addressManager.getProvinceNames(!(isBankAddress | isSecondaryDestination));
		AppLog.debug("ProvinceAddressPageFragment", "province_list:"+(provinceNames==null));
	}

	private void initGridView(View rootView) {
		gridView = rootView.findViewById(R.id.gridView);
		// Built only after loadAddressData, since it needs provinceNames and the bean's current
		// province text.
		addressAdapter=new AddressAdapter(getActivity(), provinceNames,cityAddressBean.getProvinceText(), gridView, false);
		gridView.setAdapter(addressAdapter);
		gridView.setOnItemClickListener(this);
	}
	
	private AddressSelectedListener listener;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement AddressSelectedListener fails here with a
			// ClassCastException, so this page cannot run without one.
			listener = (AddressSelectedListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()+ "must implement OnArticleSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View mPageView = inflater.inflate(R.layout.activity_address_gridview, container, false);
		Bundle args = this.getArguments();
		// The bean is the shared singleton, so selections from earlier pages or visits remain in
		// it.
		if (cityAddressBean==null) {
			cityAddressBean = CityAddressBean.getInstance();
		}
		if (args!=null) {
			isBankAddress=args.getBoolean("isBankAddress",false);
			isSecondaryDestination = args.getBoolean("isSecondaryDestination",false);
			loadAddressData();
			initGridView(mPageView);
		}else {
			// Without arguments no view is created and the address tables are never loaded.
			mPageView=null;
		}
		return mPageView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		final String selectText = provinceNames.get(position);
		addressAdapter.setSelectedAddress(selectText);
		addressAdapter.notifyDataSetChanged();
		// Choosing a province also picks the entry named whole at the city and county levels: the
		// city id comes from the province's city list, then that city id selects the county list.
		// If no entry matches, the bean keeps the id it already held.
		if (!selectText.equals(ToastUtil.getContext().getString(R.string.whole_nation))) {
			cityAddressBean.setProvinceText(selectText);
			String provinceId = provinceIdMap.get(selectText);
			cityAddressBean.setProvinceId(Integer.valueOf(provinceId));
			List<AddressItem> cityAddressList = cityMap.get(String.valueOf(provinceId));
			for (AddressItem address : cityAddressList) {
				if (address.getName().equals(ToastUtil.getContext().getString(R.string.whole))) {
					cityAddressBean.setCityId(Integer.parseInt(address.getId()));
					break;
				}
			}
			List<AddressItem> countyAddressList = countyMap.get(String.valueOf(cityAddressBean.getCityId()));
			for (AddressItem address : countyAddressList) {
				if (address.getName().equals(ToastUtil.getContext().getString(R.string.whole))) {
					cityAddressBean.setCountyId(Integer.parseInt(address.getId()));
					break;
				}
			}
			cityAddressBean.setCityText(ToastUtil.getContext().getString(R.string.whole));
			cityAddressBean.setCountyText(ToastUtil.getContext().getString(R.string.whole));
		} else {
			// Whole nation clears every level and keeps only the province text.
			cityAddressBean.clearBean();
			cityAddressBean.setProvinceText(selectText);
		}

		boolean notWholeNation = !selectText.equals(ToastUtil.getContext().getString(R.string.whole_nation));
		// needPerformClick is true for any real province and false for whole nation.
		listener.onAddressSelected(2, notWholeNation);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
