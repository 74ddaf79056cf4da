/*
 * Route pricing screen for one order. On create it starts the navigation engine, sets up the map,
 * draws start, waypoint and end markers from the passed NaviLineBean, registers a receiver for
 * navigation data, and stores the current location as a point for the order. Points stored in
 * NaviDataDbUtil under orderId are read back by drawRoutePolyline, which prices the trip from the
 * summed gaps between them and draws them as a line. The arrive button, title bar buttons and
 * requestCharge start the tasks that follow.
 */
package com.zx.cwotc.ui.map;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.zx.cwotc.R;
import com.zx.cwotc.bean.IndexActivityContentItemBean;
import com.zx.cwotc.bean.NaviInfo;
import com.zx.cwotc.bean.NaviLineBean;
import com.zx.cwotc.bean.OtherDesAddrsOutItemBean;
import com.zx.cwotc.config.NaviDataDbUtil;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.BaseActivity;
import com.zx.cwotc.ui.IndexActivity;
import com.zx.cwotc.util.AppConfig;
import com.zx.cwotc.util.DateUtil;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 路线计价界面
 */
public class NaviLineMapActivity extends BaseActivity {
    private MapView mapView;
    /**
     * Static, so it lives beyond any one instance until onDestroy sets it to null; uses outside
     * the lifecycle must check for null.
     */
    static BaiduMap baiduMap = null;
    TextView chargeTextView ;  //显示价格的TextView
    private TextView arriveTV ;  //到达目的地按钮
    /**
     * Read from the intent's payWay extra; Bundle.getInt gives 0 when the key is absent.
     */
    private int payWay;
    private NaviLineBean naviLine ;
    private BitmapDescriptor startIcon = null ; //起点所标记的图标
    private BitmapDescriptor waypointIcon = null;
    private BitmapDescriptor endIcon = null ;
    private  MyLocationConfiguration.LocationMode locationMode;
    NaviDataDbUtil naviInfoDao; //数据库操作类
    boolean engineReady =false; //百度导航引擎初始化成功标识
    private BNaviEngineManager.NaviEngineInitListener engineListener = null ; //百度导航引擎初始化结果监听器
    Dialog arriveDialog; //到达目的地后的提示对话框
    /**
     * -1 when the intent has no orderId, 0 when there are no extras at all; it is also the key
     * under which location points are stored and read.
     */
    long orderId ;  //订单id
    private BroadcastReceiver naviReceiver; //广播接收器
    IndexActivityContentItemBean currentItem = null ;
    /**
     * In the same unit as the item's startPrice and kmPrice, truncated to a whole number by
     * calculatePrice.
     */
    long totalPrice=0 ;// 最终的价格
    /**
     * Holds metres while calculatePrice sums, kilometres once it divides by 1000.
     */
    double totalDistance ; //总的行驶距离
    ProgressDialog progressDialog; //Loading dialog
    boolean isOrderDetailPage; //是否从订单详情页进入
    /**
     * -1 when the intent has no carTypeId.
     */
    int carTypeId; //车型id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_line_map);
        initTitleBar(0, this, getString(R.string.transport_recharge),
                getString(R.string.navigation), this);

        // The icons are made before initViews because readIntentExtras, reached from there, places
        // markers with them.
        startIcon = BitmapDescriptorFactory.fromResource(R.drawable.publish_icon_start_big) ;
        waypointIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_zz_big) ;
        endIcon = BitmapDescriptorFactory.fromResource(R.drawable.publish_icon_end_big) ;
        initViews();
    }

    private void initViews() {
        chargeTextView = findViewById(R.id.chargeTV);
        arriveTV = findViewById(R.id.arriveTV); //到达目的地按钮
        arriveTV.setOnClickListener(this);
        initMap();
    }

    //初始化地图
    private void initMap() {
        initNaviEngine();
        mapView = findViewById(R.id.mapView);

        // baiduMap must be set before readIntentExtras is called below, since that adds overlays
        // to it.
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // 设置定位图层的配置（定位模式，是否允许方向信息，用户自定义定位图标）
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, null));

        // 去掉地图上的缩放控件
        int childCount = mapView.getChildCount() ;
        View zoom = null ;
        for(int i = 0 ; i < childCount ; i++){
            View child = mapView.getChildAt(i);
            if(child instanceof ZoomControls){
                zoom = child ;
                break;
            }
        }
        if(zoom!=null){
            zoom.setVisibility(View.GONE);
        }

        readIntentExtras(); //读取传过来的信息绘制起点和终点的标记
        registerNaviReceiver(); //注册Activity间传递数据的广播接收器
    }

    //初始化导航引擎
    private void initNaviEngine() {
        naviInfoDao = NaviDataDbUtil.getInstance(this); //创建数据库操作实例
        //初始化百度导航引擎
        engineListener = new NaviEngineInitListener(this);
        // Init is started with the SD card path from AppConfig; the two listeners receive the init
        // and the authorisation result.
        BaiduNaviManager.getInstance().initEngine(this, AppConfig.getSdcardPath(),
                engineListener, new NaviLineAuthResultListener(this));
    }

    //注册Activity间传递数据的广播接收器
    private void registerNaviReceiver(){
        naviReceiver = new NaviDataReceiver(this);
        IntentFilter filter = new IntentFilter() ;
        // Only broadcasts with this exact action string reach NaviDataReceiver; onDestroy
        // unregisters it.
        filter.addAction("com.zx.hwotc.INSERT_NAVI_DATA_ACATION");
        registerReceiver(naviReceiver,filter);
    }

    //读取传过来的信息绘制起点和终点的标记
    private void readIntentExtras() {
        // With no extras, no marker is drawn and no route is requested, but uploadLocation still
        // runs below with orderId still 0.
        Bundle bundle = getIntent().getExtras() ; //取值
        if(bundle!=null){
            payWay = bundle.getInt("payWay");
            orderId = bundle.getLong("orderId", -1);
            carTypeId = bundle.getInt("carTypeId", -1);
            isOrderDetailPage = bundle.getBoolean("isOrderDetailPage", false);

            naviLine = (NaviLineBean) bundle.getSerializable("naviLineBean") ;
            if(naviLine!=null){
                // Here getSrcEand supplies the longitude and getSrcNand the latitude, while LatLng
                // takes latitude first.
                String startLongitude = naviLine.getSrcEand();
                String startLatitude = naviLine.getSrcNand();
                LatLng startPoint =null ;
                // Both strings must be non-empty; a non-numeric value would make
                // Double.parseDouble throw NumberFormatException.
                if(!StringCheckUtil.isEmpty(startLongitude)&&!StringCheckUtil.isEmpty(startLatitude)) { //设置地图中心点的经纬度
                    //百度地图SDK提供了一个地理坐标类(LatLng)，该类用于存放地理坐标信息，先定义一个地理坐标点，
                    //然后用坐标点构建覆盖物 (Overlay),最终在地图上将覆盖物显示出来。
                    startPoint  = new LatLng(Double.parseDouble(startLatitude), Double.parseDouble(startLongitude)); //创建起点的位置
                    //构建Marker图标
                    MarkerOptions option = new MarkerOptions().position(startPoint).icon(startIcon);
                    baiduMap.addOverlay(option); //在地图上添加Marker，并显示
                    // Only the start point recentres the map, at zoom level 13.
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(startPoint, 13.0f);
                    baiduMap.animateMapStatus(status);
                }

                //设置目的地
                String endLatitude = naviLine.getDesNand();
                String endLongitude = naviLine.getDesEand();

                LatLng desPoint =null ;
                if(!StringCheckUtil.isEmpty(endLongitude)&&!StringCheckUtil.isEmpty(endLatitude)) {
                    //百度地图SDK提供了一个地理坐标类(LatLng)，该类用于存放地理坐标信息，先定义一个地理坐标点，
                    //然后用坐标点构建覆盖物 (Overlay),最终在地图上将覆盖物显示出来。
                    desPoint  = new LatLng(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude)); //创建终点的位置
                    //构建Marker图标
                    MarkerOptions option = new MarkerOptions().position(desPoint).icon(endIcon);
                    baiduMap.addOverlay(option); //在地图上添加Marker，并显示

                }

                //遍历中间路线途经点，添加标记
                List<OtherDesAddrsOutItemBean> items = naviLine.getOtherDesAddrsOut();
                // getOtherDesAddrsOut must not return null here; each waypoint with both
                // coordinates gets the waypoint icon, and the rest are skipped.
                for (OtherDesAddrsOutItemBean item : items){
                    String longitude = item.getDesEandTo();
                    String latitude = item.getDesNandTo();
                    LatLng midPoint =null ;
                    if(!StringCheckUtil.isEmpty(longitude)&&!StringCheckUtil.isEmpty(latitude)) {
                        //百度地图SDK提供了一个地理坐标类(LatLng)，该类用于存放地理坐标信息，先定义一个地理坐标点，
                        //然后用坐标点构建覆盖物 (Overlay),最终在地图上将覆盖物显示出来。
                        midPoint  = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)); //创建途经点的位置
                        //构建Marker图标
                        MarkerOptions option = new MarkerOptions().position(midPoint).icon(waypointIcon);
                        baiduMap.addOverlay(option); //在地图上添加Marker，并显示

                    }
                }

            }
            // Runs even when naviLine is null, with no loading indicator.
            requestNaviLine(false);
        }
        uploadLocation(); //上传定位到线路计价
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When opened from the order detail page, any key event, not just back, sets
        // RESULT_CANCELED before the default handling.
        if (isOrderDetailPage) {
            setResult(Activity.RESULT_CANCELED);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 上传定位
     */
    private void uploadLocation() {
        // If IndexActivity has no location yet, nothing is stored.
        if(IndexActivity.location != null) {
            NaviInfo naviInfo = new NaviInfo() ;
            String currentTime = DateUtil.getCurrentTime(); //获取当前系统时间
            AppLog.debug("NaviLineMapActivity", "MyLocationListenner currentTime:" + currentTime);
            naviInfo.setCreateDate(currentTime);
            naviInfo.setNand(String.valueOf(IndexActivity.location.getLatitude()));
            naviInfo.setEand(String.valueOf(IndexActivity.location.getLongitude()));
            // Points are stored under this screen's orderId, the id drawRoutePolyline reads them by.
            naviInfo.setOrderId(orderId);
            naviInfo.setUserId(AppState.userId);
            // A point is stored only if the DAO reports no matching point for this order and
            // neither coordinate string has a letter; e.g. a latitude printed as 4.9E-324, or NaN,
            // contains a letter and is rejected.
            if(!naviInfoDao.isExistNaviData(orderId , naviInfo)
                    && !(containsLetter(naviInfo.getNand()) || containsLetter(naviInfo.getEand()))){
                naviInfoDao.insertNaviData(naviInfo); //保存到数据库
                AppLog.debug("NaviLineMapActivity", "NaviInfo:" + naviInfo.toString());
            }
        }
    }

    /**
     * 判断字符串是否包含字母
     */
    private boolean containsLetter(String str){
        // Checks ASCII letters only; an empty string returns false.
        for(int i=0;i<str.length();i++){
            char c = str.charAt(i);
            if(( c >= 'a' && c <= 'z' ) || ( c >= 'A' && c <= 'Z' ))
                return true;
        }
        return false;
    }

    /**
     * 向服务器请求计价线路
     * @param showLoading 是否显示Loading
     */
    void requestNaviLine(final boolean showLoading) {
        // The flag only controls the loading indicator of CarInfoLoadTask.
        new CarInfoLoadTask(this, this, showLoading).execute();
    }

    /**
     * 根据订单的定位点计算价格并绘制行驶线路
     */
    protected void drawRoutePolyline(IndexActivityContentItemBean currentItem) {
        // Points are used in the order the DAO returns them, and the line joins them in that
        // order.
        List<NaviInfo> naviInfoList = naviInfoDao.getNaviDataByOrderId(orderId); //根据订单id查找定位点
        // The price is computed for any list size, including empty, before the size check below.
        calculatePrice(naviInfoList , currentItem);
        List<LatLng> pointPoly = new ArrayList<LatLng>() ;
        // A line needs at least two points; lists of 10000 or more points are not drawn at all.
        if(naviInfoList.size() > 1 && naviInfoList.size() < 10000){
            for (int i = 0 ; i < naviInfoList.size() ; i++){
                LatLng point = new LatLng(Double.parseDouble(naviInfoList.get(i).getNand())
                        , Double.parseDouble(naviInfoList.get(i).getEand())) ;
                // The map is centred on the last point, at zoom level 13.
                if (i == naviInfoList.size() - 1) {
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(point, 13.0f);
                    baiduMap.animateMapStatus(status);
                }
                pointPoly.add(point);
            }

            // Width 8, colour ARGB 0xAAFF0000: red with alpha 0xAA, that is 170 of 255.
            PolylineOptions polylineOptions = new PolylineOptions().width(8).color(0xAAFF0000).points(pointPoly); //颜色
            baiduMap.addOverlay(polylineOptions); //地图上显示
        }
    }

    /**
     * 拿到所有数据后开始根据线路计价进行计算
     */
    public void calculatePrice(List<NaviInfo> naviInfoList , IndexActivityContentItemBean currentItem){
        // currentItem must not be null; the prices are whole numbers and startKm is a float.
        long basePrice = currentItem.getStartPrice() ;
        long kmPrice = currentItem.getKmPrice() ;
        float startKm = currentItem.getStartKm() ;
        double distance = 0; //初始距离为0
        totalDistance = 0 ;
        // The outer loop runs once, with i = 0, so j walks every consecutive pair from the first
        // point; fewer than two points leave the distance at 0.
        for (int i = 0 ; i < 1 ; i++) {
            for (int j = i ; j < naviInfoList.size()-1 ; j++) {
                LatLng p1 = new LatLng(Double.parseDouble(naviInfoList.get(j).getNand()) ,
                        Double.parseDouble(naviInfoList.get(j).getEand())) ;
                LatLng p2 = new LatLng(Double.parseDouble(naviInfoList.get(j+1).getNand()) ,
                        Double.parseDouble(naviInfoList.get(j+1).getEand())) ;
                // DistanceUtil gives the distance in metres, which is why the total is divided by
                // 1000 below.
                distance =  DistanceUtil.getDistance(p1, p2) ; //计算从p1到p2的距离

                totalDistance += distance ; //累加行驶距离
                AppLog.info("NaviLineMapActivity", "distance:" + distance);
             }
        }

        AppLog.info("NaviLineMapActivity", "totalDistance:" + totalDistance);
        totalDistance = totalDistance / 1000; //以公里为单位
        AppLog.info("NaviLineMapActivity", "totalDistance:" + totalDistance);

        // Example: startPrice 100, kmPrice 5, startKm 3 and 7.4 km give 100 + (7.4 - 3) * 5 = 122;
        // any trip under 3 km costs 100. The cast truncates toward zero.
        if (totalDistance < startKm) {
            totalPrice = basePrice ;
        }else {
            totalPrice = (long) (basePrice +  (totalDistance - startKm)*kmPrice) ;
        }
        AppLog.info("NaviLineMapActivity", "totalPrice:" + totalPrice);
        // runOnUiThread lets this method be called from a background task while the TextView is
        // still updated on the UI thread.
        runOnUiThread(new PriceTextUpdater(this)); //在界面上显示当前计费
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arriveTV:
                uploadLocation();
                // uploadLocation runs first so a fresh point can count; with stored points the
                // confirm dialog opens, otherwise one more upload is tried and the user is asked
                // to retry.
                if(naviInfoDao.hasNaviData(orderId)){
                    arriveDialog = DialogUtils.showConfirmDialog(this, getString(R.string.arriv_tips) ,
                            new DismissDialogListener(this), new LoadingClickListener(this));
                }else{
                    uploadLocation();
                    ToastUtil.showToast("还未开始计费，请重试" ,this);
                }
                break;
            // The title bar's left area and left button both leave the screen, with
            // RESULT_CANCELED set when opened from order detail.
            case R.id.btn_left_ll:
                if (isOrderDetailPage) {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
                break;
            case R.id.btn_left:
                if (isOrderDetailPage) {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
                break;
            case R.id.btn_right_ll:
                // The title bar's right area and right button both start NaviLaunchTask.
                requestOrderInfo(); //向服务确请求订单信息
                break;
            case R.id.btn_right:
                requestOrderInfo(); //向服务确请求订单信息
                break;
        }
    }


    private void requestOrderInfo(){
        new NaviLaunchTask(this, ToastUtil.getContext()).execute() ;
    }

    /**
     * 线路计价成功后向服务器请求充值信息
     */
    final void requestChargeInfo() {
        new DeliveryCompleteTask(this, this).execute();
    }

    @Override
    protected void onResume() {
        // The map view's lifecycle calls follow the activity's; the location layer is turned back
        // on here after onStop turned it off.
        mapView.onResume();
        if(baiduMap != null)
            baiduMap.setMyLocationEnabled(true);
        super.onResume();
    }



    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if(baiduMap!=null)
            baiduMap.setMyLocationEnabled(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The location layer is turned off and the static map reference cleared before the map
        // view is destroyed.
        if(baiduMap!=null){
            baiduMap.setMyLocationEnabled(false);
            baiduMap = null ;
        }
        if(naviReceiver!=null){
            // This matches the registerReceiver call in registerNaviReceiver; unregistering a
            // receiver that is not registered throws IllegalArgumentException, and the null check
            // guards against that.
            unregisterReceiver(naviReceiver);
            naviReceiver = null ;
        }
        mapView.onDestroy();
        mapView = null ;
        // The icon bitmaps are released only after the map view that drew them is destroyed.
        startIcon.recycle();
        endIcon.recycle();
        waypointIcon.recycle();
        super.onDestroy();
    }

    public void requestCharge() {
        // Starts NaviDataUploadTask, with this activity passed as both arguments.
        new NaviDataUploadTask(this , this).execute() ;
    }
}
