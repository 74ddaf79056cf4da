/*
 * Lists nearby places for the map screen, taken either from Baidu search PoiInfo results or from
 * station beans, as useStationBeans selects. Each bind copies the row's name, address, phone and
 * coordinates into the adapter's shared poi fields and fills the row from them. When actions are
 * shown, it then builds fresh navigate and phone listeners that snapshot those fields. Zero
 * coordinates mark a row without a location: its distance is hidden and its navigate listener
 * shows a toast instead. navigateTo launches the Baidu navigator from MapViewActivity.curLocation
 * to the chosen point.
 */
package com.zx.cwotc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.zx.cwotc.R;
import com.zx.cwotc.bean.DistributionStationContentBean;
import com.zx.cwotc.service.SysStaticDataService;
import com.zx.cwotc.ui.map.MapViewActivity;
import com.zx.cwotc.util.DistanceHelper;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.List;

/**
 * 周边地图listview adapter
 */
public class PoiListAdapter extends BaseAdapter {
	private boolean useStationBeans;//是否使用周边通用站点bean
	private List<PoiInfo> poiInfos;
	// 周边通用站点列表查询请求的结果
	private List<DistributionStationContentBean> stationBeans;
	private String poiName = "";// 站点名
	/**
	 * Package-private so the click listeners can read them. They hold the values of the most
	 * recently bound row, so listeners must be built right after these are set.
	 */
	String poiAddress = "";// 站点地址
	String poiPhone = "";// 站点电话
	double poiLatitude = 0.0;// 站点纬度
	double poiLongitude = 0.0;// 站点经度
	/**
	 * Package-private; the listeners use it for toasts and dialogs.
	 */
	Activity activity;
	private boolean showActions;// 是否显示“导航”,"电话"按钮

	public PoiListAdapter(Activity activity, List<PoiInfo> poiInfos,
						  boolean showActions) {
		this.activity = activity;
		this.poiInfos = poiInfos;
		this.showActions = showActions;
	}



	/**
	 * 导航到指定的位置
	 *
	 * @param endLongitude
	 * @param endLatitude
	 * @param endName
	 */
	final void navigateTo(double endLongitude, double endLatitude,
							  String endName) {
		// Navigation starts only with a known current location: curLocation must be non-null and
		// at least one of its coordinates must differ from Double.MIN_VALUE. Both points are given
		// as BD09_MC coordinates, and the start point is labelled with
		// SysStaticDataService.currentAddress.
		if (MapViewActivity.curLocation != null
				&& (MapViewActivity.curLocation.getLatitude() != Double.MIN_VALUE
				|| MapViewActivity.curLocation.getLongitude() != Double.MIN_VALUE)) {
			BNaviPoint startPoint = new BNaviPoint(
					MapViewActivity.curLocation.getLongitude(),
					MapViewActivity.curLocation.getLatitude(),
					SysStaticDataService.currentAddress, BNaviPoint.CoordinateType.BD09_MC);
			BNaviPoint endPoint = new BNaviPoint(endLongitude, endLatitude,
					endName, BNaviPoint.CoordinateType.BD09_MC);
			// The listener opens the navigator screen once the SDK calls back.
			BaiduNaviManager.getInstance().launchNavigator(activity, startPoint,
					endPoint, 2, true, 1,
					new NavigatorStartListener(this));
		} else {
			ToastUtil.show("未获取到位置信息", activity);
		}
	}


	@Override
	public int getCount() {
		// Counts whichever source useStationBeans selects, so the selected list must be non-null.
		return useStationBeans ? stationBeans.size() : poiInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}


	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		// Reuse relies on every row view carrying the PoiViewHolder tag set in the else branch.
		if (convertView != null) {
			holder = (PoiViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.nearby_map_listitem, null);
			holder = new PoiViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.nameTV);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.distanceTV);
			holder.poiAddressText = (TextView) convertView
					.findViewById(R.id.addressTV);
			holder.lineView = convertView.findViewById(R.id.lineView);
			holder.extraLayout = (LinearLayout) convertView
					.findViewById(R.id.extraLL);
			holder.navigationLayout = (LinearLayout) convertView
					.findViewById(R.id.navigationLL);
			holder.phoneLayout = (LinearLayout) convertView
					.findViewById(R.id.phoneLL);
			holder.listItemLayout = (LinearLayout) convertView
					.findViewById(R.id.listItemLL);

			convertView.setTag(holder);
		}
		if (useStationBeans) {// 普通周边地图(显示站点)
			DistributionStationContentBean bean = stationBeans.get(position);
			String longitude = bean.getEandw();
			String latitude = bean.getNands();
			poiName = bean.getCenterName();
			poiAddress = bean.getAddr();
			poiPhone = bean.billId;
			//计算百度地图返回的摩卡托系经纬度之间的距离
			if ("".equals(latitude) || "".equals(longitude)) {
				// Empty coordinate strings mark a station without a location; zero is the value
				// NavigateClickListener treats as missing.
				poiLatitude = 0;
				poiLongitude = 0;
				holder.distanceText.setVisibility(View.GONE);
			} else {
				// Double.valueOf throws on a non-numeric string, and the distance call reads
				// MapViewActivity.curLocation, which must be set at this point.
				poiLatitude = Double.valueOf(latitude);
				poiLongitude = Double.valueOf(longitude);
				String distanceStr = DistanceHelper.formatDistance(poiLongitude,
						poiLatitude, MapViewActivity.curLocation.getLongitude(),
						MapViewActivity.curLocation.getLatitude());
				holder.distanceText.setText(distanceStr);
				holder.distanceText.setVisibility(View.VISIBLE);
			}
		} else {
			AppLog.debug("AddressDetailListAdapter","poiInfos:"+poiInfos.size());
			PoiInfo poiInfo = poiInfos.get(position);
			// 普通周边地图(显示重点关注的地点)
			AppLog.debug("AddressDetailListAdapter","poiInfo.location:"+poiInfo.location);
			poiName = poiInfo.name;
			poiAddress = poiInfo.address;
			poiPhone = poiInfo.phoneNum;
			// A null location gets zero coordinates and no distance, as in the station branch.
			if (poiInfo.location != null) {
				poiLatitude = poiInfo.location.latitude;
				poiLongitude = poiInfo.location.longitude;
				String distanceStr = DistanceHelper.formatDistance(poiLongitude,
						poiLatitude, MapViewActivity.curLocation.getLongitude(),
						MapViewActivity.curLocation.getLatitude());
				holder.distanceText.setText(distanceStr);
				holder.distanceText.setVisibility(View.VISIBLE);
			} else {
				poiLatitude = 0;
				poiLongitude = 0;
				holder.distanceText.setVisibility(View.GONE);
			}
		}
		// New listeners are attached on every bind; they take this row's poi fields when bound.
		if (showActions) {
			holder.lineView.setVisibility(View.VISIBLE);
			holder.extraLayout.setVisibility(View.VISIBLE);
			holder.navigationLayout
					.setOnClickListener(new NavigateClickListener(this));
			holder.phoneLayout
					.setOnClickListener(new PhoneClickListener(this));
		} else {
			// Only the action area is hidden; listeners from earlier binds stay on the hidden
			// views.
			holder.lineView.setVisibility(View.GONE);
			holder.extraLayout.setVisibility(View.GONE);
		}
		holder.poiAddressText.setText(poiAddress);
		// Rows are numbered from 1, e.g. position 0 with name Depot shows "1.Depot".
		holder.nameText.setText((position + 1) + "." + poiName);
		return convertView;
	}


}
