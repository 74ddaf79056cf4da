/*
 * Shows the personal-center page: the user's photo, name and phone, plus entry rows that open the
 * wallet, owner notice, invite, settings, customer-service and toolbox screens. onCreateView
 * inflates the layout, opens the shared preferences and wires every row to onClick.
 * onActivityCreated gets the config DB helper and calls refresh, which starts
 * PersonalCenterLoadTask when AppState.userId is not -1. That task writes the profile fields and
 * the static car values back here, and onClick forwards them to PersonalInformationActivity.
 * onResume picks up a name or photo changed in other screens through their static fields.
 */
package com.zx.cwotc.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.baidu.mobstat.StatService;
import com.zx.cwotc.R;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.config.SystemConfigDataDbUtil;
import com.zx.cwotc.ui.InviteFriendsActivity;
import com.zx.cwotc.ui.MotifyPersonalInfoActivity;
import com.zx.cwotc.ui.MyWalletActivity;
import com.zx.cwotc.ui.NeiBerHuActivity;
import com.zx.cwotc.ui.PersonalInformationActivity;
import com.zx.cwotc.ui.SystemSettingsActivity;
import com.zx.cwotc.util.DialogUtils;
import com.zx.cwotc.util.JsBridge;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;
import com.zx.cwotc.util.WalletUtil;

@SuppressLint("InflateParams")
public class PersonalCenterFragment extends BaseListenFragment implements OnClickListener {

	/**
	 * Static so PersonalCenterLoadTask can set them and PersonalInformationActivity can receive them
	 * as extras; every instance shares them.
	 */
	public static String carNumber;
	public static int carTypeId;
	private LinearLayout walletLayout;
	private LinearLayout goodsNoticeLayout;
	private LinearLayout inviteFriendsLayout;
	private LinearLayout systemSettingsLayout;
	private LinearLayout commonlyUsedLayout;
	private LinearLayout customerServiceLayout;
	private LinearLayout personalInfoLayout;
	private LinearLayout neighbourLayout;
	/**
	 * These are package-private so PersonalCenterLoadTask can fill these views and fields
	 * directly.
	 */
	ImageView photoView;
	TextView nameText;
	TextView phoneText;
	String logTag = "PersonalCenterFragment";
	String userName;
	String userPhone;
	/**
	 * checkFlag and the three strings stay null or 0 until the load task (or, for imageUrl,
	 * onResume) sets them; onClick passes them on as they are.
	 */
	int checkFlag;
	String imageUrl;
	/**
	 * Static and replaced on each onCreateView; the wallet click reads isWalletValid from it, so
	 * onClick depends on onCreateView having run.
	 */
	public static SharedPreferences preferences;
	/**
	 * Set in onActivityCreated; the goods-notice click reads a config value through it.
	 */
	private SystemConfigDataDbUtil infoManager;
    ImageLoader photoLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;
    /**
     * Replaced on every goods-notice click by the WOTC_INSTRUCT_CAR config value before the page
     * opens.
     */
    private String helpUrl = "http://docs.example/help/app/help_sj_index.html";
	
	private void initViews() {
    	// Built once and shared with PersonalCenterLoadTask and onResume, so it must exist before any
    	// image load.
    	displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img_head)
		.showImageForEmptyUri(R.drawable.default_img_head)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(130)).build();
    	
		walletLayout = rootView.findViewById(R.id.ll_my_wallet);
		goodsNoticeLayout = rootView.findViewById(R.id.ll_goods_notice);
		inviteFriendsLayout = rootView.findViewById(R.id.ll_invite_friends);
		systemSettingsLayout = rootView.findViewById(R.id.ll_system_settings);
		commonlyUsedLayout = rootView.findViewById(R.id.ll_commonly_used);
		customerServiceLayout = rootView.findViewById(R.id.ll_customer_ervice);
		personalInfoLayout = rootView.findViewById(R.id.ll_personal_infor);
		neighbourLayout = rootView.findViewById(R.id.ll_my_neighbourin);
		
		photoView = rootView.findViewById(R.id.image_person_photo);
		nameText = rootView.findViewById(R.id.text_personal_name);
		phoneText = rootView.findViewById(R.id.text_personal_phone);
		
		// All eight entry rows route to this fragment's onClick, which tells them apart by view
		// id.
		walletLayout.setOnClickListener(this);
		goodsNoticeLayout.setOnClickListener(this);
		inviteFriendsLayout.setOnClickListener(this);
		systemSettingsLayout.setOnClickListener(this);
		commonlyUsedLayout.setOnClickListener(this);
		customerServiceLayout.setOnClickListener(this);
		personalInfoLayout.setOnClickListener(this);
		neighbourLayout.setOnClickListener(this);
	}

	/**
	 * Does nothing while AppState.userId is -1, so the header keeps its layout defaults and the
	 * profile fields stay unset.
	 */
	private void loadPersonalInfo() {
		if (AppState.userId != -1) {
			new PersonalCenterLoadTask(this, this.getActivity()).execute();
		}
	}

	@Override
	public void refresh() {
		// Skips loading until onCreateView has set rootView.
		if (rootView != null) {
			loadPersonalInfo();
   		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so refresh finds rootView set and the task can write into the
		// views initViews found.
		infoManager = SystemConfigDataDbUtil.getInstance(getActivity());
		refresh();
	}
	
	@Override
	public void onClick(View v) {
		// Each case logs a StatService event with an id and label before acting.
		switch (v.getId()) {
		case R.id.ll_personal_infor:
			StatService.onEvent(getActivity(), "PersonalInfor",	"用户信息", 1);
			Intent intent = new Intent(getActivity(),PersonalInformationActivity.class);
			intent.putExtra("imageurl", imageUrl);
			intent.putExtra("name", userName);
			intent.putExtra("phone", userPhone);
			intent.putExtra("carNum", carNumber);
			intent.putExtra("carTypeId", carTypeId);
			intent.putExtra("checkFlag", checkFlag);
			startActivity(intent);
			break;
		case R.id.ll_my_wallet://我的钱包
			StatService.onEvent(getActivity(), "MyWallet", "我的钱包", 1);
			// A missing isWalletValid key counts as invalid, so the wallet opens only after the
			// flag was stored as true.
			if (preferences.getBoolean("isWalletValid", false)) {
				startActivity(new Intent(getActivity(), MyWalletActivity.class));
			} else {
				WalletUtil.handleInvalidWallet(getActivity());
			}
			   
			break;
		case R.id.ll_goods_notice://车主须知
			StatService.onEvent(getActivity(), "CarNotice", "车主须知", 1);
			// The help page address is read from the system config table on each click, so a
			// changed config value applies without reopening this page.
			helpUrl = infoManager.getSystemConfigValue("WOTC_INSTRUCT_CAR");
			JsBridge mJsBridge = new JsBridge(getActivity());
			mJsBridge.showAdDetailView(helpUrl, "车主须知");
 
			break;
		case R.id.ll_invite_friends:
			StatService.onEvent(getActivity(), "InviteFriends", "邀请好友", 1);
			Intent intentInvite = new Intent(getActivity(),InviteFriendsActivity.class);
			startActivity(intentInvite);
			break;
		case R.id.ll_system_settings://系统设置
			StatService.onEvent(getActivity(), "SystemSettings", "系统设置", 1);
			Intent it = new Intent(getActivity(),SystemSettingsActivity.class);
			startActivity(it);
			break;
		case R.id.ll_customer_ervice:
			StatService.onEvent(getActivity(), "CustomerErvice", "联系客服", 1);
			DialogUtils.showCallDialog(getActivity(), "客服", "4000-000-000");
			break;
		case R.id.ll_my_neighbourin:
			StatService.onEvent(getActivity(), "MyNeighbourin", "百宝箱", 1);
			Intent intentNeighbourin = new Intent(getActivity(),NeiBerHuActivity.class);
			startActivity(intentNeighbourin);
			break;
		default:
			break;
		}
	}

	private View rootView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_personal_center, null);
		// MODE_MULTI_PROCESS asks Android to reload the file when it changed on disk, so values
		// written by another process can be seen.
		preferences = ToastUtil.getContext().getSharedPreferences("LogisticShareperference", Context.MODE_MULTI_PROCESS);
		initViews();
		return rootView;
	}
	
    @Override
	public void onPause() {
		super.onPause();
    	StatService.onPause(this);
	}
 
	/**
	 * A name set in MotifyPersonalInfoActivity or a photo set in PersonalInformationActivity
	 * overrides what the load task showed; both are read from static fields each time the fragment
	 * resumes.
	 */
	@Override
	public void onResume() {
	    // 在Fragment显示出来时调用
		if (!StringCheckUtil.isEmpty(MotifyPersonalInfoActivity.updatedName)) {
			nameText.setText(MotifyPersonalInfoActivity.updatedName);
	    }
		
		if (!StringCheckUtil.isEmpty(PersonalInformationActivity.photoPath)) {
			imageUrl = PersonalInformationActivity.photoPath;
		    // imageUrl is updated too, so the next tap on the info row passes the new photo.
		    photoLoader.displayImage(imageUrl, photoView, displayOptions);
		}
		
		super.onResume();
		StatService.onResume(this);
	}

}
