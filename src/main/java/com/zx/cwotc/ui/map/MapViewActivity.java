/*
 * Shows a Baidu map with a position marker, a four-tab selector and zoom, locate and refresh
 * buttons, in either a vehicle-source mode ("start_tag" "1", the default) or a goods-source mode
 * ("start_tag" "2"). onCreate loads the settings, builds a table from ruler length to zoom level,
 * records the screen width, finds the views and configures the map, then applies the start tag to
 * pick the title, button labels, visible tab row and first tab. Clicks all go through onClick. A
 * tab switch slides the underline, recolours the tab texts, clears the map and redraws the
 * position marker at the stored centre. The fields baiduMap, center, positionMarker, tab and
 * previousTab are shared by all of these steps, and lifecycle callbacks turn the my-location layer
 * on and off.
 */
package com.zx.cwotc.ui.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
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
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.zx.cwotc.R;
import com.zx.cwotc.config.SystemConfigDataDbUtil;
import com.zx.cwotc.ui.BaseActivity;
import com.zx.cwotc.util.DistanceHelper;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MapViewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * This screen's map, set by initMap and set to null by onDestroy.
	 */
	BaiduMap baiduMap = null;
	
	/**
	 * Static, so one last known location is shared by every instance; locateCurrent only reads it.
	 */
	public static BDLocation curLocation = null;
	/**
	 * Last point drawn by showPosition; tab switches and refresh redraw the marker here.
	 */
	LatLng center = null;
	/**
	 * Created by showPosition; moveMarker assumes it already exists.
	 */
	Marker positionMarker = null;
	private LinearLayout carOwnerLayout;
	private LinearLayout goodsOwnerLayout;

	private MapView mapView;
	private OverlayOptions markerOptions;
	
	private ImageView mapRefreshImage;
	private ImageView mapZoomOutImage;
	private ImageView mapZoomInImage;
	private ImageView mapLocationImage;
	
	private Button mapPublishCarButton;
	private Button mapPublishGoodsButton;
	
	private ImageView selectorImage;
	private TextView authorCarsText;
	private TextView allCarsText;
	private TextView authorGoodOwnerText;
	private TextView allGoodOwnerText;
	
	public MapViewActivity() {
		super();
	}

	/**
	 * Selected tab: 0 all cars, 1 authorised cars, 2 all goods owners, 3 authorised goods owners;
	 * 0 and 1 pick the truck icon in addMarker, 2 and 3 the goods icon.
	 */
	int tab = 0;
	/**
	 * Half the screen density, so 1.0 on a density-2 screen; scales the info-window offset.
	 */
	float scaleFactor = 1.0f;
	private int screenWidth;
	
	InfoWindow infoWindow = null;
	
	/**
	 * Tab the underline animation starts from; moveTabSelector updates it after each move.
	 */
	private int previousTab = 0;
	
	private ArrayList<String> titles = new ArrayList<String>();
	
   	private List<Class> activityClasses = new ArrayList<Class>();
	private GeoCoder geoCoder;
	BitmapDescriptor positionIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_position);
	BitmapDescriptor goodsIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_label_goods);
	BitmapDescriptor truckIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_label_truck);
	private MyLocationConfiguration.LocationMode locationMode;
	private List<Integer> menuIds = new ArrayList<Integer>();
    /**
     * -1 marks "no coordinate"; the tab handlers test for -1 before measuring distance from the
     * centre.
     */
    double carLatitude = -1;
    double carLongitude = -1;
    double goodsLatitude = -1;
    double goodsLongitude = -1;
	/**
	 * Key is a ruler length, value a zoom level; filled by initRuler.
	 */
	private SparseIntArray rulerZoomMap = new SparseIntArray();
	/**
	 * Zoom used by locateCurrent; 0 if the configured ruler length is not a key of rulerZoomMap.
	 */
	private int configZoomLevel;
	private SystemConfigDataDbUtil settings;
	private int rulerBase = 1000;
	private final int ruler500 = 500;
	private final int ruler200 = 200;
	private final int ruler100 = 100;
	private final int ruler50 = 50;
	private final int ruler25 = 25;
	private final int ruler20 = 20;
	private final int ruler10 = 10;
	private final int ruler5 = 5;
	private final int ruler2 = 2;
	/**
	 * Starts at 3 because every append pre-increments it, so the first key gets zoom 4.
	 */
	private int rulerIndex = 3;
	/**
	 * Ruler length and ruler count from settings; isBeyondRuler compares distances against half
	 * their product.
	 */
	private int appRuler;
	
	private int appRulerCount;
	
	/**
	 * "1" means vehicle mode (tabs 0 and 1), "2" goods mode (tabs 2 and 3); moveTabSelector and
	 * the publish-goods button branch on it.
	 */
	private String startTag = "1";

	/**
	 * Stores the point as center, animates the camera there at the given zoom and adds a fresh
	 * marker on top; both zoom buttons are re-enabled because the zoom handlers may have disabled
	 * one of them at a limit.
	 */
	private void showPosition(double latitude, double longitude, float zoomLevel)
	{
		center = new LatLng(latitude, longitude);
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevel).target(center).build());
		baiduMap.animateMapStatus(mapStatusUpdate);
		
		markerOptions = new MarkerOptions().position(center).icon(positionIcon);
		positionMarker = (Marker) (baiduMap.addOverlay(markerOptions));
		positionMarker.setToTop();
		
		mapZoomInImage.setEnabled(true);
		mapZoomOutImage.setEnabled(true);
		
	}

	/**
	 * Clears every overlay and redraws only the position marker at the current centre and zoom;
	 * does nothing until a centre exists.
	 */
	private void resetMap(int category)
	{
		
		if(baiduMap == null || center == null)
			return;
		
		baiduMap.clear();
		showPosition(center.latitude, center.longitude, baiduMap.getMapStatus().zoom);

	}
	
	
	/**
	 * 移动固定点
	 * @param latLng
	 */
	private void moveMarker(LatLng latLng)
	{
		// Keeps the current zoom and jumps (no animation) so that the point and the existing
		// position marker line up in the middle.
		float zoomLevel = baiduMap.getMapStatus().zoom;
		
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(zoomLevel).build());
		baiduMap.setMapStatus(mapStatusUpdate);
		positionMarker.setPosition(latLng);
		positionMarker.setToTop();
		
	}
	
	
	/**
	 * 尺规设置
	 */
	private void initRuler()
	{
		// maps each ruler length to a zoom level
		rulerZoomMap.append(rulerBase * rulerBase, ++rulerIndex);
		// Keys fall from 1,000,000 down to 20 while zoom rises from 4 to 19; for example 500 ×
		// 1000 = 500,000 maps to 5 and 5 × 1000 = 5,000 maps to 12.
		rulerZoomMap.append(ruler500 * rulerBase, ++rulerIndex);
		rulerZoomMap.append(ruler200 * rulerBase, ++rulerIndex);
		rulerZoomMap.append(ruler100 * rulerBase, ++rulerIndex);
		rulerZoomMap.append(ruler50 * rulerBase,++rulerIndex);
		rulerZoomMap.append(ruler25 * rulerBase,++rulerIndex);
		rulerZoomMap.append(ruler20 * rulerBase,++rulerIndex);
		rulerZoomMap.append(ruler10 * rulerBase,++rulerIndex);
		rulerZoomMap.append(ruler5 * rulerBase,++rulerIndex);
		rulerZoomMap.append(ruler2 * rulerBase,++rulerIndex);
		
		rulerZoomMap.append(rulerBase,++rulerIndex);
		rulerZoomMap.append(ruler500,++rulerIndex);
		rulerZoomMap.append(ruler200,++rulerIndex);
		rulerZoomMap.append(ruler100,++rulerIndex);
		rulerZoomMap.append(ruler50, ++rulerIndex);
		rulerZoomMap.append(ruler20, ++rulerIndex);
		
		AppLog.debug("MapViewActivity", "rulerMap:" + rulerZoomMap.toString());
		
		// A missing or non-numeric setting makes Integer.valueOf throw; the catch then sets both
		// values, even if the first one parsed.
		try {
			
			appRuler = Integer.valueOf(settings.getSystemConfigValue("APP_RULER"));
			appRulerCount = Integer.valueOf(settings.getSystemConfigValue("APP_RULER_COUNT"));
			
		} catch (Exception e) {
			// Defaults of 5,000 × 5 give configZoomLevel 12 and an isBeyondRuler limit of 12,500.
			appRuler = 5 * rulerBase;
			appRulerCount = 5;
		}
		
		AppLog.debug("MapViewActivity", "appRuler:"+appRuler);
		
		// A length that is not one of the sixteen keys yields SparseIntArray's default 0.
		configZoomLevel = rulerZoomMap.get(Integer.valueOf(appRuler));
		AppLog.debug("MapViewActivity", "cfgZoomLevel:"+configZoomLevel);
		

	}


	private void initTabViews()
	{
		// Tab
		authorCarsText = this.findViewById(R.id.authorCarsTV);
		allCarsText = this.findViewById(R.id.allCarsTV);

		authorGoodOwnerText = this.findViewById(R.id.authorGoodOwnerTV);
		allGoodOwnerText = this.findViewById(R.id.allGoodOwnerTV);
		
		// The "all" tab of each row starts orange as the selected one.
		allCarsText.setTextColor(getResources().getColor(R.color.orange));
		allGoodOwnerText.setTextColor(getResources().getColor(R.color.orange));


		selectorImage = this.findViewById(R.id.selectorV);// 动画图片
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_tab_underline);
		// The underline bitmap's width is needed to centre it within one tab, which is half the
		// screen wide.
		int width = bitmap.getWidth();
		// 设置右偏移,居中
		int offset = (screenWidth / 2 - width) / 2;
		
		Log.e("MapViewActivity", "offset:"+offset);

		Matrix matrix = new Matrix();

		// The image matrix offset centres the underline under the first tab; for a 1080-pixel
		// screen and a 200-pixel bitmap, (540 − 200) / 2 = 170.
		matrix.setTranslate(offset, 0);
		selectorImage.setImageMatrix(matrix);// 设置一开始的位置,居中
	
	
	}
	
	private void initViews()
	{
		
		initTabViews();
		
		// Fixed ids kept in a list that onDestroy releases.
		menuIds.add(107);
		menuIds.add(108);
		menuIds.add(109);
		menuIds.add(110);

		mapZoomInImage = this.findViewById(R.id.mapZoomInIV);
		mapZoomOutImage = this.findViewById(R.id.mapZoomOutIV);
		mapLocationImage = this.findViewById(R.id.mapLocationIV);
		mapRefreshImage = this.findViewById(R.id.mapRefreshIV);

		mapPublishCarButton = this.findViewById(R.id.mapPublishCarBT);
		mapPublishGoodsButton = this.findViewById(R.id.mapPublishGoodsBT);
		
		goodsOwnerLayout = this.findViewById(R.id.goodsOwnerLL);
		carOwnerLayout = this.findViewById(R.id.carOwnerLL);

		// Runs last, after the other views are found; initTabViews needs screenWidth, which
		// onCreate sets before calling initViews.
		initMap();
		
	}
	
	private void initMap()
	{
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// For example, density 3.0 gives 1.5.
		scaleFactor = dm.density/2;

		mapView = this.findViewById(R.id.mapView);
		// hide the map's built-in zoom controls
		ZoomControls zoomControls = null ;
        // Finds the first ZoomControls child of the MapView and hides it, so only the screen's own
        // zoom images show.
        int childCount = mapView.getChildCount() ;
        for(int i = 0; i < childCount; i++)
        {
         View child = mapView.getChildAt(i) ;
         if(child instanceof ZoomControls)
         {
          zoomControls = (ZoomControls) child ;
          break ;
         }
        }
        
        if(zoomControls != null)
        {
         zoomControls.setVisibility(View.GONE);
        }

		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		locationMode = LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));
		
		// Each listener object gets this activity when it is created, which happens during field
		// initialisation, before initMap runs.
		baiduMap.setOnMapClickListener(mapClickListener);				//地图点击事件处理
		baiduMap.setOnMarkerClickListener(markerClickListener);			//地图上标记点点击事件处理
		baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));
	}

	public void locateCurrent()
	{
		// Gives up quietly without a stored location or when both coordinates equal
		// Double.MIN_VALUE, which this code treats as "no fix".
		AppLog.debug("MapViewActivity", "curLoc == null?" + (curLocation == null) + ",mBaiduMap == null?"+(baiduMap == null));
		
		
		if(curLocation == null)
			return;
		
		if(curLocation.getLatitude() == Double.MIN_VALUE && curLocation.getLongitude() == Double.MIN_VALUE)
			return;
		
		if(baiduMap != null)
		{
			baiduMap.clear();
			// The map is cleared first, so the new marker is the only overlay, and the camera goes
			// to the ruler-derived zoom rather than the current one.
			showPosition(curLocation.getLatitude(), curLocation.getLongitude(), configZoomLevel);

		}

	}


	/**
	 * 为点击的标记点生成信息窗口(显示其坐标)，位于标记图标之上
	 */
	void onMarkerSelected(LatLng position)
	{
		// The text is "latitude,longitude"; the window's negative y-offset lifts it by the truck
		// icon's height times scaleFactor, so with height 60 and scaleFactor 1.5 it sits 90 pixels
		// up.
		TextView text = new TextView(this);
		text.setText(position.latitude + "," + position.longitude);
		int height = BitmapFactory.decodeResource(getResources(), R.drawable.map_label_truck).getHeight();
		infoWindow = new InfoWindow(text, position, (int) (-height * scaleFactor));
	}

	protected void addMarker(LatLng location)
	{
		BitmapDescriptor icon = null;
		
		// Any tab outside 0 to 3 leaves icon null.
		if(tab == 0 || tab == 1)
			icon = truckIcon;
		else if(tab == 2 || tab == 3)
			icon = goodsIcon;
		
		OverlayOptions labelOptions = new MarkerOptions().position(location).icon(icon);
		baiduMap.addOverlay(labelOptions);

		// Also moves the position marker and the camera onto the new label, so positionMarker must
		// already exist.
		moveMarker(location);
		return;
	}
	
	
	/**
	 * 点击地图事件
	 */
	BaiduMap.OnMapClickListener mapClickListener = new MapClickListener(this);
	
	/**
	 * 点击标记点事件
	 */
	BaiduMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);
	
	/**
	 * 地理编码事件
	 */
	OnGetGeoCoderResultListener geoCoderListener = new GeoCoderResultListener(this);

	
	/**
	 * 计算
	 * @param currentMapCenterLatitude
	 * @param currentMapCenterLongitude
	 * @param diffPointlatitude
	 * @param diffPointlongitude
	 * @return true 越界，false 没越界
	 */
	public boolean isBeyondRuler(double currentMapCenterLatitude, double currentMapCenterLongitude, double diffPointlatitude, double diffPointlongitude)
	{
		// The limit is half the ruler length times the ruler count. The distance is compared
		// against it in the same unit DistanceHelper returns.
		double distance = DistanceHelper.getDistance(currentMapCenterLatitude, currentMapCenterLongitude, diffPointlatitude, diffPointlongitude);
		// Integer arithmetic: 5,000 × 5 / 2 = 12,500, and 1,000 × 3 / 2 = 1,500 because the half
		// is truncated.
		AppLog.debug("MapViewActivity", "appRuler*appRulerCount/2:"+appRuler*appRulerCount/2);
		return distance > appRuler * appRulerCount / 2;
	}
	
	private void selectGoodsOwnerTab()
	{
		// Only acts on a real switch; moveTabSelector sets all tab texts black before this tab
		// turns orange, so the order of these two steps matters.
		if(tab != 2){
			tab = 2;
			moveTabSelector();
			allGoodOwnerText.setTextColor(ToastUtil.getColor(R.color.orange));
			
			AppLog.debug("MapViewActivity", "lastGoodsLatitude:" + (goodsLatitude == -1) );
			// Both branches end with a cleared map and the marker redrawn at the centre and
			// current zoom; the first checks baiduMap and center itself, and resetMap checks them
			// in the other.
			if(goodsLatitude != -1	&& !isBeyondRuler(center.latitude, center.longitude, goodsLatitude, goodsLongitude))
			{

				
				if(baiduMap != null && center != null )
				{
					baiduMap.clear();
					showPosition(center.latitude, center.longitude, baiduMap.getMapStatus().zoom);

				}
				
			
			

			}
			else
			{
				resetMap(tab);
			}
		}
	}
	
	private void selectAuthorGoodsTab()
	{

		// Same flow as selectGoodsOwnerTab, for tab 3 with the authorised goods-owner text.
		if(tab != 3){
			tab = 3;
			moveTabSelector();
			authorGoodOwnerText.setTextColor(ToastUtil.getColor(R.color.orange));
			if(goodsLatitude != -1	&& !isBeyondRuler(center.latitude, center.longitude, goodsLatitude, goodsLongitude))
			{
				AppLog.debug("MapViewActivity","authorGoodOwnerTV");
				
				if(baiduMap != null && center != null)
				{
					baiduMap.clear();
					showPosition(center.latitude, center.longitude, baiduMap.getMapStatus().zoom);
				}
				
			}
			else
			{
				resetMap(tab);
			}
		}

	
	}

	/**
	 * 移动分页tab图标
	 */
	private void moveTabSelector()
	{
		// 将分页（tab）移动到所选位置
		TranslateAnimation animation = null;
		// Goods tabs are numbered 2 and 3, so subtracting 2 maps them onto slots 0 and 1; on a
		// 1080-pixel screen, going from tab 2 to tab 3 slides from x 0 to x 540.
		if(startTag.equals("2"))
		{
			animation = new TranslateAnimation((previousTab - 2) * screenWidth / 2,
					(tab - 2) * screenWidth / 2, 0, 0);
		}
		if(startTag.equals("1"))			
		{
			animation = new TranslateAnimation(previousTab * screenWidth / 2, tab * screenWidth / 2, 0, 0);// 从当前位置到点击位置

		}


		// setFillAfter keeps the underline at its end position; the next animation starts from
		// previousTab's slot.
		animation.setDuration(30);
		animation.setFillAfter(true);
		selectorImage.startAnimation(animation);
		previousTab = tab;

		// 切换效果
		allCarsText.setTextColor(ToastUtil.getColor(R.color.black));
		authorGoodOwnerText.setTextColor(ToastUtil.getColor(R.color.black));
		allGoodOwnerText.setTextColor(ToastUtil.getColor(R.color.black));
		authorCarsText.setTextColor(ToastUtil.getColor(R.color.black));
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// The back buttons finish the screen; the tab ids switch tabs; the map images locate,
		// refresh and zoom.
		switch (v.getId()) {
		case R.id.btn_left_ll:
		case R.id.btn_left:
			finish();
			break;
		case R.id.allCarsTV:
			
			//通过tab来判断是切换到哪个列表。
			if(tab != 0){
				tab = 0;
				moveTabSelector();
				allCarsText.setTextColor(ToastUtil.getColor(R.color.orange));
				
				// The same redraw happens whether the last car point is near or not; only the null
				// checks differ between the branches.
				if(carLatitude != -1	&& !isBeyondRuler(center.latitude, center.longitude, carLatitude, carLongitude))
				{
					AppLog.debug("MapViewActivity", "allCarsTV");
					
					if(baiduMap != null && center != null)
					{
						baiduMap.clear();
						showPosition(center.latitude, center.longitude, baiduMap.getMapStatus().zoom);

					}
					
				}
				else
				{
					resetMap(tab);
				}
			}
			break;
		case R.id.mapPublishGoodsBT:
			// The publish-goods button selects the authorised tab of the list shown: goods in
			// goods mode, else the same tab as authorCarsTV.
			if (startTag.equals("2")) {
				selectAuthorGoodsTab();
				break;
			}
		// Reached by the authorised-cars tab and, outside goods mode, by the publish-goods button
		// falling through.
		case R.id.authorCarsTV:

			if(tab != 1){
				tab = 1;
				moveTabSelector();
				authorCarsText.setTextColor(ToastUtil.getColor(R.color.orange));
				
				if(carLatitude != -1	&& !isBeyondRuler(center.latitude, center.longitude, carLatitude, carLongitude))
				{
					AppLog.debug("MapViewActivity", "authorCarsTV");
					
					if(baiduMap != null && center != null)
					{
						baiduMap.clear();
						showPosition(center.latitude, center.longitude, baiduMap.getMapStatus().zoom);
					}
					
				}
				else
				{
					resetMap(tab);

				}
			}
			break;
		case R.id.allGoodOwnerTV:
			
			selectGoodsOwnerTab();
			break;

		case R.id.authorGoodOwnerTV:
			selectAuthorGoodsTab();

			break;
			
		case R.id.mapLocationIV:
			
			locateCurrent();
			
			break;

		case R.id.mapRefreshIV:
			
			resetMap(tab);
			
			break;
		
		case R.id.mapZoomOutIV:
			
			float zoomLevel = baiduMap.getMapStatus().zoom;

			AppLog.debug("MapViewActivity", "zoomLevel:"+zoomLevel);

			// Zooming out stops at level 4: at 4.0 or below the button is disabled and a toast
			// shown; above it the map zooms out one step and both buttons are enabled.
			if(zoomLevel > 4)
			{
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());

				mapZoomOutImage.setEnabled(true);
				mapZoomInImage.setEnabled(true);
			}	
			else
			{
				mapZoomOutImage.setEnabled(false);
				ToastUtil.show(R.string.min_zoom, getApplicationContext());
			}	
			
			break;
			
		case R.id.mapZoomInIV:
			
			zoomLevel = baiduMap.getMapStatus().zoom;
			AppLog.debug("MapViewActivity", "zoomLevel:"+zoomLevel);

			
			// Zooming in is refused only above 18, so at exactly 18.0 one more step still goes to
			// 19.
			if(zoomLevel > 18)
			{
				ToastUtil.show(R.string.max_zoom, getApplicationContext());
				mapZoomInImage.setEnabled(false);
			}
			else
			{
				MapStatusUpdateFactory.zoomIn();
				baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
	
				mapZoomInImage.setEnabled(true);
				mapZoomOutImage.setEnabled(true);			
				
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the views are found.
		setContentView(R.layout.map);
		
		// Settings must exist before initRuler reads APP_RULER and APP_RULER_COUNT.
		settings = SystemConfigDataDbUtil.getInstance(this);
		geoCoder = GeoCoder.newInstance();
		
		initRuler();
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);	// 获取分辨率
		// Measured before initViews, because initTabViews centres the underline using screenWidth.
		screenWidth = dm.widthPixels;

		initViews();
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		// Without a "start_tag" extra, startTag stays "1" and the vehicle row remains as laid out.
		if (bundle != null && bundle.getString("start_tag") != null)
		{
			startTag = bundle.getString("start_tag");
			if (startTag.equals("2"))
			{
				initTitleBar(0, this, "附近货源", null, null);
				mapPublishGoodsButton.setText("配货");
				mapPublishCarButton.setText("发车");
				// previousTab 2 puts the first goods tab at animation slot 0 for moveTabSelector.
				tab = 2;
				previousTab = 2;
				goodsOwnerLayout.setVisibility(View.VISIBLE);
				carOwnerLayout.setVisibility(View.GONE);
				selectGoodsOwnerTab();
				
			}
			if (startTag.equals("1"))
			{
				initTitleBar(0, this, "附近车源", null, null);
				mapPublishGoodsButton.setText("配车");
				mapPublishCarButton.setText("发货");
				// Vehicle mode keeps the underline slots at tabs 0 and 1 without offset.
				tab = 0;
				goodsOwnerLayout.setVisibility(View.GONE);
				carOwnerLayout.setVisibility(View.VISIBLE);
			}
		}

		// Listeners are attached only after the mode is applied, so setup never goes through
		// onClick.
		mapZoomInImage.setOnClickListener(this);
		mapZoomOutImage.setOnClickListener(this);
		mapLocationImage.setOnClickListener(this);
		mapRefreshImage.setOnClickListener(this);
		mapPublishCarButton.setOnClickListener(this);
		mapPublishGoodsButton.setOnClickListener(this);

		authorCarsText.setOnClickListener(this);
		allCarsText.setOnClickListener(this);
		authorGoodOwnerText.setOnClickListener(this);
		allGoodOwnerText.setOnClickListener(this);
		

	}

	@Override
	protected void onDestroy() {
		// baiduMap is nulled before teardown, so later calls to locateCurrent or resetMap see null
		// and return.
		menuIds = null;
		titles = null;
		activityClasses = null;
		
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
			baiduMap = null;
		}

		// The MapView is destroyed before the geocoder and the three marker icons are released.
		mapView.onDestroy();
		mapView = null;
		geoCoder.destroy();

		positionIcon.recycle();
		goodsIcon.recycle();
		truckIcon.recycle();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		AppLog.debug("MapViewActivity", "onPause");
		// Forwards the pause to the MapView before the base class pause.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// On each resume the my-location layer is switched back on and the map recentred on the
		// stored location.
		mapView.onResume();
		if(baiduMap != null)
		{
			baiduMap.setMyLocationEnabled(true);
			locateCurrent();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		AppLog.debug("MapViewActivity", "onStop");
		// Turns the my-location layer off while the screen is not visible; onResume turns it back
		// on.
		if(baiduMap != null)
			baiduMap.setMyLocationEnabled(false);

		super.onStop();

	}
}
