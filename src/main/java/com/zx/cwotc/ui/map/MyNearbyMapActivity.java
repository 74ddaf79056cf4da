/*
 * Shows points of interest found around the location held in MapViewActivity.curLocation, either
 * as a list or as numbered markers on a Baidu map, and can start Baidu turn-by-turn navigation to
 * a chosen point. onCreate reads the "key" and "isDisStation" extras and preloads marker bitmaps.
 * initNaviAndSearch then starts the navigation engine, makes this activity the geocoder and
 * POI-search listener, resolves area ids and sends the first nearby search; only after that does
 * initViews find the views and configure the map. Results arrive in onGetPoiResult, which rebuilds
 * poiInfoList, the markers, the detail pager and the list adapter. viewState (0 map, 1 list)
 * decides which panel those methods show.
 */
package com.zx.cwotc.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.zx.cwotc.R;
import com.zx.cwotc.adapter.PoiListAdapter;
import com.zx.cwotc.bean.CityAddressBean;
import com.zx.cwotc.bean.DistributionStationContentBean;
import com.zx.cwotc.bean.MyPoiInfo;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.service.SysStaticDataService;
import com.zx.cwotc.ui.BaseActivity;
import com.zx.cwotc.ui.SelectAddressActivity;
import com.zx.cwotc.ui.view.PoiPagerController;
import com.zx.cwotc.ui.view.ViewPagerCompat;
import com.zx.cwotc.util.AddressIdResolver;
import com.zx.cwotc.util.AppConfig;
import com.zx.cwotc.util.KeyboardHelper;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** 周边POI搜索地图 */
public class MyNearbyMapActivity extends BaseActivity implements OnClickListener, OnGetGeoCoderResultListener,OnGetPoiSearchResultListener{
	/**
	 * Created in initAreaIds; turns the current province, city and district names into numeric
	 * ids.
	 */
	private AddressIdResolver areaDbHelper;
	/**
	 * Singleton read in onActivityResult for the ids picked in SelectAddressActivity.
	 */
	private CityAddressBean selectedAddress = CityAddressBean.getInstance();
	private String provinceName, cityName, countyName;
	/**
	 * Set from the current location by initAreaIds, then overwritten when an address is picked
	 * (request code 110).
	 */
	private int provinceId, cityId, countyId;
	
	private RelativeLayout disStationLayout, mapLayout;
	private LinearLayout btnLeftLayout;
	private RelativeLayout btnRightLayout;
	private ListView listView;
	private EditText keywordEdit;
	private TextView keyTextView, emptyText;
	TextView nameText, distanceText, addressText, navigateText;
	private ImageView rightIcon, searchIcon, zoomInIcon, zoomOutIcon, locationIcon;
	
	/** 显示状态：0 地图，1 列表 */
	private int viewState = 1;
	private GeoCoder geoCoder;
	private MapView mapView;
	/**
	 * Static, so it outlives one instance; initMap sets it and onDestroy nulls it, which is why
	 * the click and resume handlers check it for null.
	 */
	static BaiduMap baiduMap = null;
	private LocationMode locationMode;
	private OverlayOptions locationOverlayOptions;
	private Marker locationMarker;
	
	/**listview适配器*/
	private PoiListAdapter poiAdapter;
	/**
	 * Replaced on every first-page POI result and released in onDestroy.
	 */
	PoiPagerController poiPagerController;
	/**
	 * Centre of the latest search; searchNearby sets it from the current location, and a
	 * successful geocode sets it only in distribution-station mode.
	 */
	private LatLng searchCenter;
	/**当前位置,搜索*/
	private BitmapDescriptor iconPosition = null, iconPoi = null;
	 /**
	  * Ten numbered marker icons, where index i is used for the (i+1)-th result of the first page;
	  * created in onCreate and recycled and emptied in onDestroy.
	  */
	 public static List<BitmapDescriptor> labelIcons = null;
	private BitmapDescriptor labelIcon1 = null, labelIcon2 = null, labelIcon3 = null, labelIcon4 = null, labelIcon5=null,
			labelIcon6=null, labelIcon7=null, labelIcon8=null, labelIcon9=null, labelIcon10=null;
	BitmapDescriptor blueLabelIcon = null;
	/**
	 * isDisStation comes from the launching intent; when true, searchNearby sends nothing and the
	 * visibility methods count distributionList instead of poiInfoList.
	 */
	boolean isDisStation, isSearching = false;
	boolean isEngineInitSuccess = false;
	private PoiSearch poiSearch = null;
	/**
	 * Marker options of the numbered markers from the latest first-page result, cleared before
	 * each rebuild.
	 */
	public static List<MarkerOptions> markerOptionsList = null;
	MarkerOptions detailMarkerOptions;
	Marker poiMarker = null;
	public static MarkerOptions defaultMarkerOptions;
	public static Marker selectedMarker = null;
	/**
	 * The search keyword; when it equals the R.string.road text the screen runs in traffic mode:
	 * map shown, traffic layer on, no POI search sent.
	 */
	private String keyword = "";
	private List<PoiInfo> poiInfoList = null;
	private List<DistributionStationContentBean> distributionList = null;
	LinearLayout detailLayout;
	private BNaviEngineManager.NaviEngineInitListener naviInitListener = null;
	
	/**
	 * Both listeners are built at field initialisation with this activity and attached to the map
	 * in initMap.
	 */
	OnMarkerClickListener markerClickListener = new NearbyMarkerClickListener(this);
	OnMapClickListener mapClickListener = new NearbyMapClickListener(this);

	/***
	 * 地址选择返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 110 matches the request code used when the keyTV click opens SelectAddressActivity.
		if (requestCode == 110
				&& resultCode == Activity.RESULT_OK) {
			// 获取查询的省市区ID值
			provinceId = selectedAddress.getProvinceId();
			cityId = selectedAddress.getCityId();
			countyId = selectedAddress.getCountyId();
			// Only a non-empty AppState.regionName is geocoded and shown.
			if (!"".equals(AppState.regionName)) {
				geocodeAddress(AppState.regionName);
				keyTextView.setText(AppState.regionName);
			}
		}
	}
	
	/**
	 * Uses the second space-separated token as the city and the whole text with spaces removed as
	 * the address; for example "A B C" geocodes address "ABC" in city "B". Text with fewer than
	 * two tokens sends no request, and the answer arrives in onGetGeoCodeResult.
	 */
	private void geocodeAddress(String address) {
		String[] arr = address.split(" ");
		if (arr.length >= 2) {
			String city = arr[1];
			geoCoder.geocode(new GeoCodeOption().city(city)
					.address(address.replace(" ", "")));
		}
	}
	
	/**
	 * Appends to labelIcons, so the list must be new and empty (onCreate creates it just before),
	 * otherwise indexes would no longer match icon numbers; list order fixes icon 1 at index 0
	 * through icon 10 at index 9.
	 */
	private void initLabelIcons() {
		labelIcon1 = BitmapDescriptorFactory.fromResource(R.drawable.my_label1);
		labelIcon2 = BitmapDescriptorFactory.fromResource(R.drawable.my_label2);
		labelIcon3 = BitmapDescriptorFactory.fromResource(R.drawable.my_label3);
		labelIcon4 = BitmapDescriptorFactory.fromResource(R.drawable.my_label4);
		labelIcon5 = BitmapDescriptorFactory.fromResource(R.drawable.my_label5);
		labelIcon6 = BitmapDescriptorFactory.fromResource(R.drawable.my_label6);
		labelIcon7 = BitmapDescriptorFactory.fromResource(R.drawable.my_label7);
		labelIcon8 = BitmapDescriptorFactory.fromResource(R.drawable.my_label8);
		labelIcon9 = BitmapDescriptorFactory.fromResource(R.drawable.my_label9);
		labelIcon10 = BitmapDescriptorFactory.fromResource(R.drawable.my_label10);
		labelIcons.add(labelIcon1);
		labelIcons.add(labelIcon2);
		labelIcons.add(labelIcon3);
		labelIcons.add(labelIcon4);
		labelIcons.add(labelIcon5);
		labelIcons.add(labelIcon6);
		labelIcons.add(labelIcon7);
		labelIcons.add(labelIcon8);
		labelIcons.add(labelIcon9);
		labelIcons.add(labelIcon10);
	}
	
	/**
	 * 从当前位置导航到指定点
	 */
	final void startNavigation(double longitude, double latitude, String name) {
		// Navigation starts only when a location exists and at least one coordinate differs from
		// Double.MIN_VALUE; the start point is named from SysStaticDataService.currentAddress, and
		// both points are given as BD09_MC coordinates.
		if (MapViewActivity.curLocation != null && (MapViewActivity.curLocation.getLatitude() != Double.MIN_VALUE
				|| MapViewActivity.curLocation.getLongitude() != Double.MIN_VALUE)) {
			BNaviPoint startPoint = new BNaviPoint(MapViewActivity.curLocation.getLongitude(),
					MapViewActivity.curLocation.getLatitude(), SysStaticDataService.currentAddress,
					BNaviPoint.CoordinateType.BD09_MC);
			BNaviPoint endPoint = new BNaviPoint(longitude, latitude, name, BNaviPoint.CoordinateType.BD09_MC);
			BaiduNaviManager.getInstance().launchNavigator(this, startPoint, endPoint, 2, true, 1,
					new StartNavigationListener(this));
		} else {
			ToastUtil.showToast("未获取到位置信息", this);
		}
	}
	
	/**
	 * Recycles each bitmap and then empties the list, so no recycled descriptor stays reachable
	 * through the static field.
	 */
	private void recycleLabelIcons() {
		for (BitmapDescriptor bitmapDescriptor : labelIcons) {
			bitmapDescriptor.recycle();
		}
		labelIcons.clear();
	}
	
	/**
	 * The geocoder and POI-search listeners are attached before searchNearby so the first result
	 * reaches this activity; initAreaIds runs first so the area ids exist before any result is
	 * shown.
	 */
	private void initNaviAndSearch() {
		// sdk初始化百度导航引擎
		naviInitListener = new EngineInitListener(this);
		BaiduNaviManager.getInstance().initEngine(this,AppConfig.getSdcardPath(), naviInitListener, new NearbyAuthResultListener(this));
		geoCoder.setOnGetGeoCodeResultListener(this);
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		
		initAreaIds();
		searchNearby();
	}
	
	/***
	 * 设置显示的maker为对应的icon，并把位置移到中心
	 * */
	private void moveToLocation(double latitude, double longitude, boolean isCenter, float level) {
		// Each call adds one more position marker on top (z-index 11); earlier ones are removed
		// only when a search clears the map. The map is centred at once and then animated to the
		// requested zoom level, and both zoom buttons are re-enabled because the click handler may
		// have disabled one at a zoom limit.
		AppLog.debug("MyNearbyMapActivity", "latitude:" + latitude + ",longitude:" + longitude);
		
		// 定义Maker坐标点
		LatLng latLng = new LatLng(latitude, longitude);

		// 构建MarkerOption，用于在地图上添加Marker
		locationOverlayOptions = new MarkerOptions().position(latLng).icon(iconPosition).zIndex(11);
		locationMarker = (Marker) baiduMap.addOverlay(locationOverlayOptions);

		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
		MapStatus ms = new MapStatus.Builder().zoom(level).target(latLng).build();
		MapStatusUpdate mu = MapStatusUpdateFactory.newMapStatus(ms);
		baiduMap.animateMapStatus(mu);

		locationMarker.setToTop();

		zoomInIcon.setEnabled(true);
		zoomOutIcon.setEnabled(true);
	}
	
	/**
	 * Needs the layout set by onCreate; viewState, already chosen from the intent, fixes the first
	 * panel, and initMap runs last so the map is configured after every view is found.
	 */
	private void initViews() {
		zoomInIcon = findViewById(R.id.mapZoomInIV);
		zoomOutIcon = findViewById(R.id.mapZoomOutIV);
		disStationLayout = findViewById(R.id.disStationRL);
		searchIcon = findViewById(R.id.searchIV);
		rightIcon = findViewById(R.id.btn_right);
		btnLeftLayout = findViewById(R.id.btn_left_ll);
		btnRightLayout = findViewById(R.id.btn_right_ll);
		keywordEdit = findViewById(R.id.keyET);
		keyTextView = findViewById(R.id.keyTV);
		mapLayout = findViewById(R.id.mapRL);
		listView = findViewById(R.id.listView);
		if (viewState == 0) {
			mapLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			rightIcon.setBackgroundResource(R.drawable.header_icon_list);
		} else if (viewState == 1) {
			mapLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			rightIcon.setBackgroundResource(R.drawable.header_icon_map);
		}
		
		emptyText = findViewById(R.id.emptyTV);
		detailLayout = findViewById(R.id.detailLL);
		nameText = findViewById(R.id.nameTV);
		distanceText = findViewById(R.id.distanceTV);
		addressText = findViewById(R.id.addressTV);
		navigateText = findViewById(R.id.navigateTV);
		locationIcon = findViewById(R.id.mapLocationIV);
		locationDetailPager = findViewById(R.id.locationDetailVP);
		
		// In traffic mode the keyword is not copied into the search box.
		if (!keyword.equals(ToastUtil.getResString(R.string.road))) {
			keywordEdit.setText(keyword);
		}
		
		detailLayout.setOnTouchListener(new TouchListener(this));
		zoomInIcon.setOnClickListener(this);
		zoomOutIcon.setOnClickListener(this);
		locationIcon.setOnClickListener(this);
		btnLeftLayout.setOnClickListener(this);
		btnRightLayout.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		keyTextView.setOnClickListener(this);
		disStationLayout.setVisibility(isDisStation ? View.VISIBLE : View.GONE);
		
		initMap();
	}
	
	private void initMap() {
		mapView = findViewById(R.id.mapView);
		baiduMap = mapView.getMap();
		// The traffic layer is enabled only in traffic mode.
		baiduMap.setTrafficEnabled(keyword.equals(ToastUtil.getResString(R.string.road)));
		// 开启定位图层
		baiduMap.setMyLocationEnabled(true);
		locationMode = LocationMode.NORMAL;
		baiduMap.setOnMapClickListener(mapClickListener);
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				locationMode, true, null));
		baiduMap.setOnMarkerClickListener(markerClickListener);
		// 去掉地图缩放按钮
		int count = mapView.getChildCount();
		View view = null;
		for (int i = 0; i < count; i++) {
			View child = mapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				view = child;
				break;
			}
		}
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sends a search only when a location exists and the screen is neither in distribution mode
	 * nor in traffic mode, with a 5000 m radius and 10 results per page; with no page number this
	 * asks for page 0, which onGetPoiResult handles as a full rebuild.
	 */
	private void searchNearby() {
		if (MapViewActivity.curLocation != null) {
			searchCenter = new LatLng(MapViewActivity.curLocation.getLatitude(), MapViewActivity.curLocation.getLongitude());

			// 正常状态下的搜索
			if (!isDisStation && !keyword.equals(ToastUtil.getResString(R.string.road))) {
				AppLog.debug("MyNearbyMapActivity", "searchNearBy");
				// When AppState.networkReady is false, only the no-network toast is shown and no
				// search is sent.
				if (AppState.networkReady == false) {
					ToastUtil.showToastRes(R.string.no_network, getApplicationContext());
				} else {
					poiSearch.searchNearby((new PoiNearbySearchOption())  
							.location(searchCenter)
							.radius(5000)
							.pageCapacity(10)
							.keyword(keyword));
				}
			}
		}
	}
	
	/**
	 * Resolves ids in order because each lookup is scoped by the previous id: the city is looked
	 * up under the province id and the district under the city id. An empty name leaves its id at
	 * the previous value, 0 at first.
	 */
	private void initAreaIds() {
		areaDbHelper = new AddressIdResolver(this);
		if (!"".equals(SysStaticDataService.currentProvince)) {
			// Keeps the text before the first "省" character, so "广东省" becomes "广东"; a name without
			// that character stays whole.
			provinceName = SysStaticDataService.currentProvince.split("省")[0];
			cityName = SysStaticDataService.currentCity;
			countyName = SysStaticDataService.currentDistrict;
		
			if (!"".equals(provinceName)) {
				provinceId = areaDbHelper.getProvinceId(provinceName);
			}
			if (!"".equals(cityName)) {
				cityId = areaDbHelper.getCityId(cityName, String.valueOf(provinceId));
			}
			if (!"".equals(countyName)) {
				countyId = areaDbHelper.getDistrictId(countyName, String.valueOf(cityId));
			}
		}
	}
	
	/**
	 * Flips viewState. In list mode the empty text replaces the list when there are no results; in
	 * map mode the detail pager stays INVISIBLE rather than GONE when empty, so it keeps its space
	 * in the layout.
	 */
	private void toggleListMap() {
		AppLog.debug("MyNearbyMapActivity", "currentState:" + viewState);
		int len = 0;
		if (isDisStation) {
			len = distributionList.size();
		} else {
			len = poiInfoList.size();
		}
		if (viewState == 0) {
			viewState = 1;
			mapLayout.setVisibility(View.GONE);
			if (len > 0) {
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				emptyText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			rightIcon.setBackgroundResource(R.drawable.header_icon_map);
		} else if (viewState == 1) {
			viewState = 0;
			if (len > 0) {
				locationDetailPager.setVisibility(View.VISIBLE);
			} else {
				// 使其占位
				locationDetailPager.setVisibility(View.INVISIBLE);
			}
			emptyText.setVisibility(View.GONE);
			mapLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			rightIcon.setBackgroundResource(R.drawable.header_icon_list);
		}
	}
	
	/**
	 * Applies the current viewState without flipping it, after new results or an empty result; it
	 * also hides detailLayout, which toggleListMap leaves untouched.
	 */
	private void updateViewVisibility() {
		int len = 0;
		if (isDisStation) {
			len = distributionList.size();
		} else {
			len = poiInfoList.size();
		}
		
		if (viewState == 0) {
			mapLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			if (len > 0) {
				locationDetailPager.setVisibility(View.VISIBLE);
			} else {
				// 使其占位
				locationDetailPager.setVisibility(View.INVISIBLE);
			}
			rightIcon.setBackgroundResource(R.drawable.header_icon_list);
		} else {
			if (len > 0) {
				emptyText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				emptyText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			locationDetailPager.setVisibility(View.INVISIBLE);
			detailLayout.setVisibility(View.GONE);
			mapLayout.setVisibility(View.GONE);
			rightIcon.setBackgroundResource(R.drawable.header_icon_map);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_ll:// 返回
			KeyboardHelper.detach(view, this);
			finish();
			break;
		case R.id.btn_right_ll:// 地图/列表切换
			toggleListMap();
			break;
		case R.id.mapZoomOutIV:// 缩小地图
			float zoom = baiduMap.getMapStatus().zoom;
			// Zooming out is allowed only above level 4; at 4 or below the button is disabled and
			// a toast shown, for example zoom 4.0 disables it until moveToLocation or a zoom-in
			// enables it again.
			if (zoom > 4) {
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
				zoomOutIcon.setEnabled(true);
				zoomInIcon.setEnabled(true);
			} else {
				zoomOutIcon.setEnabled(false);
				ToastUtil.showToastRes(R.string.min_zoom, getApplicationContext());
			}
			break;
		case R.id.mapZoomInIV:// 放大地图
			zoom = baiduMap.getMapStatus().zoom;
			// Zooming in is allowed up to level 18 inclusive; above that the zoom-in button is
			// disabled.
			if (zoom <= 18) {
				MapStatusUpdateFactory.zoomIn();
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
				zoomInIcon.setEnabled(true);
				zoomOutIcon.setEnabled(true);
			} else {
				ToastUtil.showToastRes(R.string.max_zoom, getApplicationContext());
				zoomInIcon.setEnabled(false);
			}
			break;
		case R.id.mapLocationIV:// 重新定位当前位置
			if (baiduMap != null && MapViewActivity.curLocation != null) {
				moveToLocation(Double.valueOf(MapViewActivity.curLocation.getLatitude()),
						Double.valueOf(MapViewActivity.curLocation.getLongitude()), true, 18);
			}
			break;
		case R.id.keyTV:// 选择地区
			// The result comes back to onActivityResult with request code 110.
			startActivityForResult(new Intent(this, SelectAddressActivity.class), 110);
			break;
		case R.id.searchIV:
			String key = keywordEdit.getText().toString().trim();
			// An empty box repeats the search with the previous keyword; only when both are empty
			// is the user asked for a keyword.
			if ("".equals(key)) {
				if (!"".equals(keyword)) { //若搜索栏为空，沿用原来关键字进行搜索
					if (baiduMap != null && MapViewActivity.curLocation != null) {
						baiduMap.clear();
						searchNearby();
					}
				} else {
					ToastUtil.showToast("请输入需要查询的关键字", getApplicationContext());
					break;
				}
			} else {
				if (baiduMap != null && MapViewActivity.curLocation != null) {
					// Clearing the map removes every marker, including position markers, before
					// the new results are drawn.
					baiduMap.clear();
					keyword = key;
					searchNearby();
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_nearby_map);
		
		// Lists and icons are created before initNaviAndSearch because the search result handler
		// fills them, and labelIcons must exist before initLabelIcons appends to it.
		poiInfoList = new ArrayList<PoiInfo>();
		geoCoder = GeoCoder.newInstance();
		
		distributionList = new ArrayList<DistributionStationContentBean>();
		labelIcons = new ArrayList<BitmapDescriptor>();
		iconPosition = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_position);
		
		blueLabelIcon = BitmapDescriptorFactory.fromResource(R.drawable.my_label_s_blue);
		markerOptionsList = new ArrayList<MarkerOptions>();
		iconPoi = BitmapDescriptorFactory.fromResource(R.drawable.my_label_s);
		initLabelIcons();
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			keyword = bundle.getString("key");
			isDisStation = bundle.getBoolean("isDisStation", false);
			// The traffic keyword opens the map panel instead of the list.
			if (keyword.equals(getString(R.string.road))) { //若搜索路况，显示地图
				viewState = 0;
			}
		}
		
		initNaviAndSearch();
		initViews();
	}

	
	@Override
	protected void onDestroy() {
		// Static references are nulled so a later instance does not reuse this map or marker, and
		// every bitmap and search object created in onCreate is released here.
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
			baiduMap = null;
		}
		if (poiPagerController != null) {
			poiPagerController.release();
			poiPagerController = null;
		}
		mapView.onDestroy();
		mapView = null;
		iconPosition.recycle();
		blueLabelIcon.recycle();
		recycleLabelIcons();
		iconPoi.recycle();
		poiSearch.destroy();
		geoCoder.destroy();
		selectedMarker = null;
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Only a successful geocode in distribution mode changes searchCenter; errors and other
		// modes are ignored.
		if (result != null) {
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				if (isDisStation) {
					searchCenter = new LatLng(result.getLocation().latitude,
						result.getLocation().longitude);
				}
			}
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showToast("抱歉，未找到结果", getApplicationContext());
		} else {
			ToastUtil.showToast(result.getName() + ": " + result.getAddress(),
					getApplicationContext());
		}
	}
	
	/**
	 * Pager of POI detail cards under the map, found in initViews and driven by
	 * PoiPagerController.
	 */
	ViewPagerCompat locationDetailPager;
	
	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or RESULT_NOT_FOUND goes to the empty branch below; any other error code
		// falls through both inner tests and changes nothing.
		if (result != null
				&& result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// 扩展页码时在当前基础上显示 poi结果
				if (result.getCurrentPageNum() > 0) {
					List<PoiInfo> list = result.getAllPoi();
					for (PoiInfo item : list) {

						MyPoiInfo mpi = new MyPoiInfo();
						mpi.address = item.address;
						mpi.city = item.city;
						mpi.hasCaterDetails = item.hasCaterDetails;
						mpi.isPano = item.isPano;
						mpi.location = item.location;
						mpi.name = item.name;
						mpi.phoneNum = item.phoneNum;
						mpi.postCode = item.postCode;
						mpi.type = item.type;
						mpi.uid = item.uid;

						LatLng latLng = item.location;
						AppLog.debug("MyNearbyMapActivity", "latLng location:" + latLng.latitude);
						AppLog.debug("MyNearbyMapActivity", "latLng location:" + latLng.longitude);
						// 构建MarkerOption，用于在地图上添加Marker
						Bundle bundle = new Bundle();
						bundle.putSerializable("isDistribution", false);
						bundle.putSerializable("poiInfo", mpi);
						MarkerOptions markerOptions = new MarkerOptions().position(latLng)
								.icon(iconPoi).extraInfo(bundle);
						baiduMap.addOverlay(markerOptions);
					}
				} else if (result.getCurrentPageNum() == 0) {
					// The overlay is added, used to zoom the map to fit all results, then removed,
					// keeping only its overlay options so the first result's position can be
					// centred below.
					PoiOverlay poiOverlay = new PoiClickOverlay(this, baiduMap);
					poiOverlay.setData(result);
					poiOverlay.addToMap();
					poiOverlay.zoomToSpan();
					poiOverlay.removeFromMap();
					List<OverlayOptions> optionsList = poiOverlay.getOverlayOptions();
					markerOptionsList.clear();
					poiInfoList.clear();
					List<PoiInfo> tempInfos;
					List<PoiInfo> pois = result.getAllPoi();
					AppLog.debug("MyNearbyMapActivity", "pois.size():"
							+ pois.size());
					int len = pois.size();
					// At most 10 numbered markers, because labelIcons holds exactly ten icons and
					// pageCapacity is 10.
					int markerCount = len > 10 ? 10 : len; 
					tempInfos = new ArrayList<PoiInfo>();
					BitmapDescriptor bitmapDescriptor;
					LatLng latLng;
					for (int i = 0; i < markerCount; i++) {
						bitmapDescriptor = labelIcons.get(i);
						AppLog.debug("MyNearbyMapActivity", "i:" + i + ",bitmapDescriptor:" + (bitmapDescriptor == null));
						PoiInfo poiInfo = pois.get(i);
						latLng = poiInfo.location;
						// A POI without a location is skipped but still uses up its icon index, so
						// with the third missing the markers read 1, 2, 4 and the list holds one
						// entry fewer.
						if (latLng != null) {
							MarkerOptions markerOptions = new MarkerOptions().icon(bitmapDescriptor).position(latLng);
							markerOptionsList.add(markerOptions);
							tempInfos.add(poiInfo);
							// Z-index i + 1 gives the ten markers layers 1 to 10, below the
							// position marker at 11.
							baiduMap.addOverlay(markerOptions).setZIndex(i + 1);
						}
					}
					Log.e("MyNearbyMapActivity", poiInfoList.toString());
					poiInfoList.addAll(tempInfos);
					Log.e("MyNearbyMapActivity", poiInfoList.toString());
					poiPagerController = new PoiPagerController(locationDetailPager, poiInfoList, this, baiduMap);
					Log.e("MyNearbyMapActivity", poiInfoList.toString());
					poiAdapter = new PoiListAdapter(this, poiInfoList, true);
					listView.setAdapter(poiAdapter);
					updateViewVisibility();
					
					// Adds the position marker at the current zoom; the next line then re-centres
					// on the first result.
					if (baiduMap != null && MapViewActivity.curLocation != null) {
						moveToLocation(Double.valueOf(MapViewActivity.curLocation.getLatitude()),
								Double.valueOf(MapViewActivity.curLocation.getLongitude()),
								true, baiduMap.getMapStatus().zoom);
					}
					
					MarkerOptions options = (MarkerOptions) optionsList.get(0);
					baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(options.getPosition()));
				}
				// 不止一页，继续扩展检索
				if (result.getCurrentPageNum() < result.getTotalPageNum() - 1
						&& result.getCurrentPageNum() < 3) {
					// The follow-up search is centred on the current location and reuses the
					// current keyword, matching the first request made in searchNearby.
					poiSearch.searchNearby((new PoiNearbySearchOption())
							.location(new LatLng(MapViewActivity.curLocation.getLatitude(),
									MapViewActivity.curLocation.getLongitude()))
							.radius(5000)
							.pageCapacity(10)
							.pageNum(result.getCurrentPageNum() + 1)
							.keyword(keyword));
				}
			}
		} else {
			// On no result, the map returns to the current location and the list and pager are
			// emptied and refreshed so stale entries disappear.
			ToastUtil.showToast("未找到结果", getApplicationContext());
			if (baiduMap != null && MapViewActivity.curLocation != null) {
				moveToLocation(Double.valueOf(MapViewActivity.curLocation.getLatitude()),
						Double.valueOf(MapViewActivity.curLocation.getLongitude()),
						true, baiduMap.getMapStatus().zoom);
			}
			poiInfoList.clear();
			updateViewVisibility();
			if (locationDetailPager.getAdapter() != null) {
				locationDetailPager.getAdapter().notifyDataSetChanged();
			}
			if (poiAdapter != null) {
				poiAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Reverse geocoding is never requested in this class, so the callback does nothing.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}

	@Override
	protected void onPause() {
		// MapView must receive the activity's pause and resume calls itself.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(true);
			// In traffic mode every resume re-centres on the current location at zoom 18; the
			// location layer switched off in onStop is switched back on here.
			if (keyword.equals(ToastUtil.getResString(R.string.road))) {
				if (MapViewActivity.curLocation != null) {
					moveToLocation(Double.valueOf(MapViewActivity.curLocation.getLatitude()),
							Double.valueOf(MapViewActivity.curLocation.getLongitude()), true, 18);
				}
			}
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
		}
		super.onStop();
	}
	
}
