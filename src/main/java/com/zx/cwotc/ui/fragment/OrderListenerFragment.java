/*
 * Drives the listen-for-orders screen. It shows the driver's photo and name, a pulsing grab
 * button, an optional advert popup and a first-run dialog shown once. While the fragment is
 * visible it registers a receiver for the "com.zx.cwotc.LISTENORDER" broadcast and builds a fresh
 * order popup. Hiding or destroying it unregisters the receiver, stops the countdown and
 * animation, and clears the static AppState.speechEnabled and speechBusy flags. showListenOrder
 * needs screenLocation from onActivityCreated and listenPopup from the visible branch of
 * setUserVisibleHint. A tap on the grab button starts GrabOrderTask only while AppState.speechBusy
 * is true.
 */
package com.zx.cwotc.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.baidu.mobstat.StatService;
import com.zx.cwotc.R;
import com.zx.cwotc.config.SystemConfigDataDbUtil;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.IndexActivity;
import com.zx.cwotc.ui.view.CustomPopupWindow;
import com.zx.cwotc.ui.view.dialog.CustomDialog;
import com.zx.cwotc.util.BaseCountDownTimer;
import com.zx.cwotc.util.DensityUtil;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.JsBridge;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

public class OrderListenerFragment extends BaseListenFragment {

	static final String TAG = OrderListenerFragment.class.getCanonicalName();
	ImageView dealOrderButton;

	/**
	 * Holds the grab button's x and y on screen, filled in onActivityCreated. Index 1 places the
	 * order popup vertically.
	 */
	private int[] screenLocation;

	ImageView dealOrderBg;
	TextView driveNameText, robOrderNumText, goodAppraiseText, rankingText,
			transTimeText, distanceText, startAddressText, endAddressText,
			moneyText,downTimeText;
	private WebView adWebView;
	private TextView leftText;
	View rootView;
	ImageView headIcon;
	private ImageView rightButton;
	private ImageView adCancelButton;
	String orderId = "";
	CustomDialog firstRunDialog;
	private SystemConfigDataDbUtil configStore;
	private String adUrl;
	PopupWindow adPopup;
	/**
	 * Mirrors the stored "isFirstIn" preference as read in showFirstRunDialog, before it is
	 * written back as false.
	 */
	boolean isFirstIn = false;
	private View adView;
	ProgressDialog progressDialog;
	/**
	 * Seconds an incoming order stays up, read as text from the MAX_SHOW_ORDER_TIME config in
	 * bindOrderViews.
	 */
	private String maxShowOrderTime;
	String latitude, longitude;
	Handler handler = new ListenHandler(this);
	/**
	 * Non-null only while registered. Both unregister paths set it back to null, so a later hide
	 * or destroy does not unregister it again.
	 */
	private BroadcastReceiver orderReceiver;

	CustomPopupWindow listenPopup;
	private int showOrderSeconds;
	/**
	 * Kept so that cancel, grab, hide and destroy can stop the running countdown. Each
	 * startCountdown call replaces it.
	 */
	private BaseCountDownTimer countDownTimer;

	/**
	 * Swaps the grab button image and shows the order popup. The popup is centred horizontally and
	 * moved down by screenLocation[1] minus 65 dp. It then starts OrderDetailTask for the order.
	 * Example: if 65 dp converts to 195 px and the button sits at y 1200, the popup moves 1005 px
	 * below centre.
	 */
	protected void showListenOrder(String orderId) {
		dealOrderButton
				.setImageResource(R.drawable.czb_qiagndan);
		listenPopup.showAtLocation(dealOrderButton, Gravity.CENTER, 0,
				(screenLocation[1] - DensityUtil.dip2px(ToastUtil.getContext(), 65)));
		fetchOrderDetail(orderId);
	}

	/**
	 * Only one pulse animator is kept, so a new start cancels the previous one first.
	 */
	private ObjectAnimator pulseAnimator;

	/**
	 * Pulses the view from half to full size while fading alpha from 0.2 to 0, restarting every
	 * second.
	 */
	public void startPulseAnimation(View animatedPulseView) {
		if (pulseAnimator != null) {
			pulseAnimator.cancel();
		}
		pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
				animatedPulseView,
				PropertyValuesHolder.ofFloat("alpha", 0.2f, 0.0f),
				PropertyValuesHolder.ofFloat("scaleX", .5f, 1.0f),
				PropertyValuesHolder.ofFloat("scaleY", .5f, 1.0f));
		// 100000 repeats of a 1000 ms cycle run for about 100,000 seconds, close to 28 hours,
		// before stopping on their own.
		pulseAnimator.setRepeatCount(100000);
		pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
		pulseAnimator.setDuration(1000);// duration:表示动画时长，1000毫秒，也就是1秒
		// While speechBusy is true the new animator is cancelled at once and the button stays
		// still. It pulses again only on a later call made after speechBusy is cleared.
		if (!AppState.speechBusy) {
			pulseAnimator.start();
		} else {
			pulseAnimator.cancel();
		}

	}

	/**
	 * 判断Fragment是否可见发生的一系列变化
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible resets both speech flags to enabled and idle before the popup and
		// receiver are rebuilt.
		if (isVisibleToUser) {
			AppState.speechEnabled = true;
			AppState.speechBusy = false;
			// Each show creates a new popup and new popup text views, replacing whatever the
			// fields held.
			initListenPopup();
			registerListenReceiver();
			// dealOrderBg is null until onCreateView has bound the views, and this hint can arrive
			// before that.
			if (dealOrderBg != null) {
				startPulseAnimation(dealOrderBg);
			}

		} else {
			// Unregistering first stops new order broadcasts while the popup and timer are torn
			// down.
			if (orderReceiver != null) {
				getActivity().unregisterReceiver(orderReceiver);
				orderReceiver = null;
			}
			if (listenPopup != null && listenPopup.isShowing()) {
				listenPopup.dismiss();
			}
			if (countDownTimer != null) {
				countDownTimer.stopTimer();
			}
			AppState.speechEnabled = false;
			AppState.speechBusy = false;
			if (pulseAnimator != null) {
				pulseAnimator.cancel();
			}
		}
	}

	/**
	 * Each call registers a new receiver object for the listen-order action and stores it in
	 * orderReceiver.
	 */
	private void registerListenReceiver() {
		orderReceiver = new ListenOrderReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zx.cwotc.LISTENORDER");
		getActivity().registerReceiver(orderReceiver, filter);
	}

	private void initListenPopup() {
		View popView = ToastUtil.inflateView(R.layout.pop_listen_order);
		listenPopup = new CustomPopupWindow(getActivity(), popView);
		// The popup is four fifths of the screen width, for example 864 px on a 1080 px screen.
		// Its cancel row is handled by onClick.
		listenPopup.setWidth(IndexActivity.screenWidth * 4 / 5);
		LinearLayout cancelView = popView
				.findViewById(R.id.ll_cancel);
		distanceText = popView.findViewById(R.id.tv_distance);
		startAddressText = popView.findViewById(R.id.tv_startAddress);
		endAddressText = popView.findViewById(R.id.tv_endAddress);
		transTimeText = popView.findViewById(R.id.tv_transTime);
		moneyText = popView.findViewById(R.id.tv_transMoney);
		downTimeText = popView.findViewById(R.id.tv_downTime);
		cancelView.setOnClickListener(this);

	}

	final void startCountdown() {
		// MAX_SHOW_ORDER_TIME sets the seconds when present, otherwise 20. Integer.parseInt throws
		// NumberFormatException for text that is not a whole number.
		if (!StringCheckUtil.isEmpty(maxShowOrderTime)) {
			showOrderSeconds = Integer.parseInt(maxShowOrderTime);
		} else {
			showOrderSeconds = 20;
		}

		// Total and tick are in milliseconds: 15 seconds gives 15000 ms, counted down in 1000 ms
		// steps.
		countDownTimer = new ListenCountDownTimer(this, showOrderSeconds * 1000,
				1000).startTimer();
	}

	private void grabOrder() {
		// Called from the grab button handler right after progressDialog is shown.
		new GrabOrderTask(this, ToastUtil.getContext()).execute();

	}

	private void fetchOrderDetail(String orderId) {
		new OrderDetailTask(this, ToastUtil.getContext(), orderId).execute();
	}

	private void loadPersonalCenter() {
		// No request is made while userId is -1, so the photo and name stay as they are.
		if (AppState.userId != -1) {
			new PersonalCenterTask(this, getActivity())
					.execute();
		}

	}

	private void fetchCurrentOrder() {
		new OrderListenerTask(this, ToastUtil.getContext()).execute();

	}

	/**
	 * Sets up the advert page with zoom and scroll bars off and a single-column layout.
	 */
	private void loadAdWebView(String url) {
		WebSettings webSettings = adWebView.getSettings();
		webSettings.setSupportZoom(false);
		adWebView.setVerticalScrollBarEnabled(false);
		adWebView.setHorizontalScrollBarEnabled(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		// With JavaScript on, pages loaded here can call methods that JsBridge exposes under the
		// name "Android".
		adWebView.addJavascriptInterface(new JsBridge(getActivity()),
				"Android");

		adWebView.setWebViewClient(new AdWebViewClient(this));
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		adWebView.loadUrl(url);
	}

	/**
	 * The popup is shown over R.id.index_content of the host activity before its web view is
	 * looked up. The page URL is adUrl from the WOTC_ADVERT_CAR config.
	 */
	private void showAdPopup() {
		adView = getActivity().getLayoutInflater().inflate(
				R.layout.activity_index_ad_pop, null);
		adPopup = new PopupWindow(adView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		adPopup.showAtLocation((View) getActivity().findViewById(R.id.index_content),
				Gravity.CENTER, 0, 0);
		adWebView = adView.findViewById(R.id.index_ad_webview);
		adCancelButton = adView.findViewById(R.id.index_ad_cancel);
		loadAdWebView(adUrl);
		adCancelButton.setOnClickListener(new AdPopupCloseListener(this));
		// Dims the whole window to half opacity. The rightBtn branch of onClick restores it to 1.0
		// when it closes the popup.
		setWindowAlpha((float) 0.5);
	}

	private void showFirstRunDialog() {
		SharedPreferences settingsPreferences = getActivity()
				.getSharedPreferences("first_pre", 0);
		// A missing key reads as true, so the dialog shows until the flag has been stored as
		// false.
		isFirstIn = settingsPreferences.getBoolean("isFirstIn", true);
		if (isFirstIn) {
			firstRunDialog = DialogUtils
					.showDialog(getActivity());
			bindFirstRunDialog(firstRunDialog);

			SharedPreferences.Editor editor = settingsPreferences.edit();
			editor.putBoolean("isFirstIn", false);
			// commit writes synchronously, so the flag is saved before the view build continues.
			editor.commit();
		}
	}

	private void bindFirstRunDialog(CustomDialog firstRunDialog) {
		View view = firstRunDialog.getContentView();
		ImageView closeBtn = view
				.findViewById(R.id.imageViewback);
		ImageView adImageView = view
				.findViewById(R.id.imageView1);
		// imageView1 in the dialog is hidden. Only the close button gets a listener,
		// FirstRunDialogCloseListener.
		adImageView.setVisibility(View.GONE);
		closeBtn.setOnClickListener(new FirstRunDialogCloseListener(this));

	}

	private void updateLocation() {
		// Without a location the previous latitude and longitude are kept; both are null until a
		// location has been copied.
		if(IndexActivity.location!=null){
			latitude = String.valueOf(IndexActivity.location.getLatitude());
			longitude = String.valueOf(IndexActivity.location.getLongitude());
		}
	}

	private void bindOrderViews() {
		configStore = SystemConfigDataDbUtil
				.getInstance(getActivity());
		// Both config values are read once per view creation from SystemConfigDataDbUtil.
		adUrl = configStore
				.getSystemConfigValue("WOTC_ADVERT_CAR");
		maxShowOrderTime = configStore
				.getSystemConfigValue("MAX_SHOW_ORDER_TIME");
		headIcon =rootView.findViewById(R.id.iv_headicon);
		dealOrderBg = rootView.findViewById(R.id.iv_dealOrder_bg);
		dealOrderButton = rootView.findViewById(R.id.iv_dealOrder);
		driveNameText = rootView
				.findViewById(R.id.tv_driveName);
		robOrderNumText = rootView
				.findViewById(R.id.tv_robOrderNum_value);
		goodAppraiseText = rootView
				.findViewById(R.id.tv_goodAppraise_value);
		rankingText = rootView
				.findViewById(R.id.tv_ranking_value);
		leftText = rootView
				.findViewById(R.id.leftText);
		rightButton = rootView.findViewById(R.id.rightBtn);
		// With AppState.logText set, the advert button is hidden, though its click listener is
		// still attached.
		if (AppState.logText) {
			rightButton.setVisibility(View.GONE);
		}
		rightButton.setOnClickListener(this);
		dealOrderButton.setOnClickListener(this);
	}

	/**
	 * Changes the host activity's window alpha: 0.5 dims it behind the advert popup and 1.0
	 * restores it.
	 */
	public void setWindowAlpha(float alpha) {
		final WindowManager.LayoutParams lp = getActivity()
				.getWindow().getAttributes();
		lp.alpha = alpha;
		getActivity().getWindow().setAttributes(lp);
	}

	public OrderListenerFragment() {
	}

	@Override
	public void refresh() {
		if (rootView != null) {
			// If either the cached photo URL or the name is empty, PersonalCenterTask is started
			// instead of showing cached values.
			if (StringCheckUtil
					.isEmpty(AppState.userPicUrl) || StringCheckUtil.isEmpty(AppState.userName)) {
				loadPersonalCenter();
			} else {
				// Uses roundedOptions, which onActivityCreated builds before it calls refresh.
				imageLoader.displayImage(AppState.userPicUrl,
						headIcon, roundedOptions);
				driveNameText.setText(AppState.userName);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// RoundedBitmapDisplayer(100) rounds the head photo's corners with a 100 px radius.
		roundedOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(100))
				.build();
		screenLocation = new int[2];
		// screenLocation is read here once and reused by every showListenOrder call.
		dealOrderButton.getLocationOnScreen(screenLocation);

		refresh();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			// The advert button toggles. It opens the popup when none is showing; otherwise it
			// restores the window alpha and closes the popup.
			if (adPopup == null || !adPopup.isShowing()) {
				showAdPopup();
			} else {
				setWindowAlpha((float) 1.0);
				adPopup.dismiss();
			}
			break;
		// Cancelling restores the window, stops the countdown, marks speech idle and switches the
		// button to its other image.
		case R.id.ll_cancel:
			if (listenPopup != null && listenPopup.isShowing()) {
				setWindowAlpha((float) 1.0);
				listenPopup.dismiss();
			}
			if (countDownTimer != null) {
				countDownTimer.stopTimer();
			}
			AppState.speechBusy = false;
			dealOrderButton
					.setImageResource(R.drawable.czb_qiagndan2);
			break;
		case R.id.iv_dealOrder:
			StatService.onEvent(getActivity(), "ListenGrabSingle", "听单抢单",
					1);
			if (listenPopup != null && listenPopup.isShowing()) {
				listenPopup.dismiss();
			}
			if (countDownTimer != null) {
				countDownTimer.stopTimer();
			}
			// With speechBusy false, a tap only logs the event and clears the popup and timer.
			if (AppState.speechBusy) {
				// The dialog is not indeterminate, the user can cancel it, and it is shown before
				// grabOrder starts the request.
				progressDialog = android.app.ProgressDialog.show(getActivity(),
						null, "正在提交订单。。。", false, true);
				grabOrder();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_order_listener, container,
				false);
		// bindOrderViews must run before startPulseAnimation, which needs dealOrderBg.
		showFirstRunDialog();
		bindOrderViews();
		fetchCurrentOrder();
		startPulseAnimation(dealOrderBg);
		return rootView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Same teardown as becoming invisible, so destroying while visible still unregisters the
		// receiver and resets both speech flags.
		if (orderReceiver!=null) {
			getActivity().unregisterReceiver(orderReceiver);
			orderReceiver = null;
		}
		if (listenPopup != null && listenPopup.isShowing()) {
			listenPopup.dismiss();
		}
		if (countDownTimer != null) {
			countDownTimer.stopTimer();
		}
		AppState.speechEnabled = false;
		AppState.speechBusy = false;
		if (pulseAnimator != null) {
			pulseAnimator.cancel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		// Region name and location are refreshed on every resume.
		leftText.setText(AppState.regionName);
        updateLocation();
		super.onResume();
		StatService.onResume(this);
	}

}
