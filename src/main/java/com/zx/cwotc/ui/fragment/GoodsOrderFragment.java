/*
 * Shows a paged list of goods orders for the selected city. On resume, refresh resets to page 1,
 * finds the city's region code and geocodes the city name. GeoCodeListener then saves the
 * coordinates and calls loadOrders, whose task reads latitude, longitude, regionCode and
 * pageNumber from here and fills orderItems. viewState decides, through updateViewState, which of
 * the loading, error, empty or list layouts is visible. The right button toggles an ad popup
 * holding a WebView, and a first-run dialog appears while a stored flag is unset.
 */
package com.zx.cwotc.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mobstat.StatService;
import com.zx.cwotc.R;
import com.zx.cwotc.bean.GoodsOrderContentItemBean;
import com.zx.cwotc.db.AddressDbManager;
import com.zx.cwotc.config.SystemConfigDataDbUtil;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.view.OnLoadMoreListener;
import com.zx.cwotc.ui.view.OnRefreshListener;
import com.zx.cwotc.ui.view.PullToRefreshView;
import com.zx.cwotc.ui.view.city.SelectCitys;
import com.zx.cwotc.ui.view.dialog.CustomDialog;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.JsBridge;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

import java.util.LinkedList;
import java.util.Map;

/**
 * 主页面“全部货源”
 */
public class GoodsOrderFragment extends BaseListenFragment implements View.OnClickListener, OnLoadMoreListener,OnRefreshListener {
	private View rootView;
	private TextView cityText;
	private ListView listView;
	GoodsOrderAdapter adapter;

	/**
	 * It starts as loading. LOADING and RELOADING show the loading layout, ERROR the error layout,
	 * EMPTY the empty layout and FINISH the list.
	 */
	int viewState = STATE_VIEW_LOADING;
	static final int STATE_VIEW_ERROR = 3; // 出错
	static final int STATE_VIEW_EMPTY = 4; // 无数据
	static final int STATE_VIEW_FINISH = 5; // 加载完成
	static final int STATE_VIEW_LOADING = 0; // 加载中
	static final int STATE_VIEW_RELOADING = 1; // 重新加载中
	private FrameLayout errorLayout;
	private FrameLayout loadingLayout;
	private FrameLayout emptyLayout;
	private ImageView rightButton;
	PullToRefreshView refreshView;

	/**
	 * This list is shared with the adapter, the load task and GrabClickListener. It is created in
	 * onCreateView before the adapter is attached.
	 */
	LinkedList<GoodsOrderContentItemBean> orderItems;
	/**
	 * The load task sets this from each response. LoadMoreRunnable moves to the next page only
	 * while it is true.
	 */
	boolean hasNextPage = false;
	protected static final String TAG = "GoodsOrderFragment";
	private View popupView;  
	PopupWindow adPopup;
	private WebView adWebView;
	private ImageView adCancelButton;
	private SystemConfigDataDbUtil configDb;
	private String advertCarUrl;

	@Override
	public void onAttach(Activity activity) {
		AppLog.debug(TAG, "onAttach");
		super.onAttach(activity);
		try {
			// The hosting activity must implement GoodsOrderCallback, or attaching fails with a
			// ClassCastException.
			callback = (GoodsOrderCallback) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString() + "must implement OnArticleSelectedListener");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppLog.debug(TAG, "onActivityCreated");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_goods_order, null);
		checkFirstRun();
		// These options draw head icons with rounded corners of radius 100 and cache them in
		// memory and on disk. The adapter uses them for every row.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img_head)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(100))
				.build();
		// The list must exist before initViews attaches the adapter, because getCount reads its
		// size.
		orderItems = new LinkedList<GoodsOrderContentItemBean>();
		initViews();
		initGeoCoder();
		AppLog.debug(TAG, "onCreateView");
		return rootView;
	}
	private void checkFirstRun() {
		// 第一次运行程序
		SharedPreferences preferences = getActivity().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
		// A missing key defaults to true, so a fresh install counts as a first run. Writing false
		// afterwards stops the dialog on later views.
		firstIn = preferences.getBoolean("isFirstIn", true);
		if (firstIn) {
			firstRunDialog = DialogUtils.showDialog(getActivity());
			bindCloseButton(firstRunDialog);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isFirstIn", false);
			editor.commit();
		}		
	}
	
	/**
	 * The popup fills the screen, centered on the activity's index_content view. The window is
	 * dimmed to half alpha until the cancel button, the right button or ll_cancel restores it to
	 * 1.
	 */
	private void showAdPopup() {
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		this.popupView = layoutInflater.inflate(R.layout.activity_index_ad_pop, null);
		this.adPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.adPopup.showAtLocation((View) getActivity().findViewById(R.id.index_content), Gravity.CENTER, 0, 0);
		this.adWebView = this.popupView.findViewById(R.id.index_ad_webview);
		this.adCancelButton = popupView.findViewById(R.id.index_ad_cancel);
		loadAdPage(advertCarUrl);
		adCancelButton.setOnClickListener(new PopupCloseListener(this));
		setWindowAlpha(0.5f);
	}

	/**
	 * JavaScript is on and JsBridge is exposed as "Android", so the ad page's scripts can reach
	 * it. AdWebViewClient decides which links stay in the view.
	 */
	private void loadAdPage(String advertUrl) {
		WebSettings webSettings = adWebView.getSettings();
		webSettings.setSupportZoom(false);
		adWebView.setVerticalScrollBarEnabled(false);
		adWebView.setHorizontalScrollBarEnabled(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		JsBridge bridge = new JsBridge(getActivity());
		adWebView.addJavascriptInterface(bridge, "Android");
		adWebView.setWebViewClient(new AdWebViewClient(this));
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		adWebView.loadUrl(advertUrl);
	}
	
    private void bindCloseButton(CustomDialog dialog) {
        ImageView closeButton = dialog.getContentView().findViewById(R.id.imageViewback);
        closeButton.setOnClickListener(new CancelDialogListener(this));
    }
	
	/**
	 * For each state in use, exactly one of the four views is visible. For example, RELOADING
	 * shows only the loading layout. INVISIBLE hides the others but keeps their space in the
	 * layout.
	 */
	void updateViewState() {
		this.loadingLayout.setVisibility(viewState == STATE_VIEW_LOADING || viewState == STATE_VIEW_RELOADING ? View.VISIBLE : View.INVISIBLE);
		this.errorLayout.setVisibility(viewState == STATE_VIEW_ERROR ? View.VISIBLE : View.INVISIBLE);
		this.emptyLayout.setVisibility(viewState == STATE_VIEW_EMPTY ? View.VISIBLE : View.INVISIBLE);
		this.listView.setVisibility(viewState == STATE_VIEW_FINISH ? View.VISIBLE : View.INVISIBLE);
	}

	private void initViews() {
		configDb = SystemConfigDataDbUtil.getInstance(getActivity());
		// The ad URL is read once, when the views are created, and reused each time the popup
		// opens.
		advertCarUrl = configDb.getSystemConfigValue("WOTC_ADVERT_CAR");
		
		this.refreshView = rootView.findViewById(R.id.main_pull_refresh_view);
		this.refreshView.setOnRefreshListener(this);
		this.refreshView.setOnLoadMoreListener(this);
		
		errorLayout = rootView.findViewById(R.id.pageError);
		errorLayout.setOnClickListener(this);
		loadingLayout = rootView.findViewById(R.id.pageLoading);
		emptyLayout = rootView.findViewById(R.id.pageEmpty);
		rightButton = rootView.findViewById(R.id.rightBtn);

		cityText = rootView.findViewById(R.id.leftText);
		// An empty region name shows the select-city prompt instead of a city.
		if ("".equals(AppState.regionName))
			cityText.setText(ToastUtil.getContext().getString(R.string.select_city));
		else
			cityText.setText(AppState.regionName);
		cityText.setOnClickListener(this);

		listView = rootView.findViewById(R.id.mylistview);
		adapter = new GoodsOrderAdapter(this);
		listView.setAdapter(adapter);
		rightButton.setOnClickListener(this);
		
		// When AppState.logText is true, the ad button is hidden.
		if (AppState.logText)
			this.rightButton.setVisibility(View.GONE);
	}

	static final String INFO_ORDER_SUCCESS = "Y";
	ProgressDialog progressDialog;
	 int regionCode ;
	 DisplayImageOptions imageOptions;

	private GoodsOrderCallback callback;

	/**
	 * Nothing is loaded while userId is -1. In that case viewState keeps whatever value it was
	 * last given.
	 */
	final void loadOrders(int pageState) {
		if (AppState.userId != -1) {
			GoodsOrderLoadTask task = new GoodsOrderLoadTask(this, ToastUtil.getContext());
			task.execute();
		}
	}

	final void grabOrder(String orderId) {
		GrabGoodsOrderTask grabOrderTask = new GrabGoodsOrderTask(this, ToastUtil.getContext(), orderId);
		grabOrderTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			StatService.onEvent(getActivity(), "AdvertiseMent", "广告", 1);
			// The right button toggles the ad popup: it closes it if showing, otherwise it builds
			// a new one.
			if(adPopup != null && adPopup.isShowing()) {
				setWindowAlpha(1f);
				adPopup.dismiss();
			} else {
				showAdPopup();
			}
			break;
		case R.id.pageError:
			// A retry from the error layout clears the list and shows the loading layout. It then
			// loads again with the current pageNumber.
			this.orderItems.clear();
			viewState = STATE_VIEW_RELOADING;
			updateViewState();
			loadOrders(STATE_VIEW_LOADING);
			break;
		case R.id.leftText:// 切换城市
			StatService.onEvent(getActivity(), "SelectCity", "切换城市", 1);
			String city = cityText.getText().toString().trim();			
			// The current city label is passed to the city picker as its starting value.
			Intent cityIntent =new Intent(getActivity(), SelectCitys.class);
			cityIntent.putExtra("city", city);
			startActivity(cityIntent);
			break;
		case R.id.ll_cancel:
			if(adPopup != null && adPopup.isShowing()) {
				setWindowAlpha(1f);
				adPopup.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	String latitude;
	String longitude;
	private GeoCoder geoCoder;
	
	private void geocodeCity(String cityName) {
		geoCoder.geocode(new GeoCodeOption().city(cityName).address(cityName));
	}
	
	private void initGeoCoder() {
		// 地理编码
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new GeoCodeListener(this));
	}

	/**
	 * If the city has no code, or an empty one, regionCode keeps its previous value, which is 0
	 * before the first match.
	 */
	private void loadRegionCode(String cityName) {
		Map citys = AddressDbManager.getInstance(ToastUtil.getContext()).getIdMap("SYS_CITY");
		String regionCodeStr = (String) citys.get(cityName);
		if(!StringCheckUtil.isEmpty(regionCodeStr)) {
			regionCode = Integer.parseInt(regionCodeStr);
		}
	}
	

	@Override
	public void onResume() {
		// refresh does nothing until onCreateView has set rootView.
		refresh();
		AppLog.debug(TAG, "onResume");
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * The alpha applies to the whole activity window, so every dimming call needs a matching reset
	 * to 1f.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		params.alpha = alpha;
		getActivity().getWindow().setAttributes(params);				
	}

	@Override
	public void refresh() {// 自动刷新
		if (rootView != null) {
			// Only a known region starts geocoding. Without one, no load is started from here and
			// the loading layout stays visible.
			if (!StringCheckUtil.isEmpty(AppState.regionName)) {
				cityText.setText(AppState.regionName);
				loadRegionCode(AppState.regionName);
				geocodeCity(AppState.regionName);
			}
			// Resetting to page 1 makes the next load replace the list instead of adding to it.
			pageNumber=1;
			AppLog.debug(TAG, "showData goodsOrderItemsAll");
			viewState = STATE_VIEW_RELOADING;			
			updateViewState();
		}
	}

	@Override
	public void onPullDownRefresh(PullToRefreshView view) {//下拉刷新
		// The reload runs after a 1000 ms delay on the refresh view's message queue.
		this.refreshView.postDelayed(new RefreshRunnable(this), 1000L); //延迟一秒执行	
	}

	/**
	 * This page index is sent as "page" in each request. It is reset to 1 by refresh and
	 * RefreshRunnable and advanced by LoadMoreRunnable.
	 */
	int pageNumber=1;
	@Override
	public void onPullUpLoad(PullToRefreshView view) {//上拉加载
		this.refreshView.postDelayed(new LoadMoreRunnable(this), 1000L); //延迟一秒执行
	}
	
	CustomDialog firstRunDialog;
	boolean firstIn = false;
	protected ImageLoader headIconLoader = ImageLoader.getInstance();

}
