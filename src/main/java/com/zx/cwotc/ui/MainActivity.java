/*
 * Splash screen that fades a promotional image in over three seconds, with a jump button that
 * moves on to IndexActivity when logged in or RegisterActivity otherwise. onCreate reads the
 * screen size, starts push, and loads picture URLs from static config keyed by sort id. It then
 * takes one of three paths. When AppState.logText is set, it animates the view without choosing a
 * URL. When URLs are stored, chooseImageUrl picks one by resolution. When none are stored,
 * SystemStaticTask is started. The chosen image loads asynchronously through imageLoader and
 * ImageLoadListener while the fade runs on the same ImageView.
 */
package com.zx.cwotc.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.zx.cwotc.R;
import com.zx.cwotc.baidupush.PushHelper;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.config.SysStaticDataDbUtil;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.StringCheckUtil;

/**
 * 程序启动向导画面
 */
public class MainActivity extends BaseActivity{
	
	ImageView propagandaImage;
	private AlphaAnimation fadeAnimation;
	private SysStaticDataDbUtil configManager;
	private Button jumpButton;
	int screenWidth;
	int screenHeight;
	/**
	 * Sort id 1 holds the picture for screens up to 720x1080 and sort id 2 the one for larger
	 * screens.
	 */
	private SparseArray<String> picUrls;
	String imgUrl;
	
	/**
	 * 根据屏幕的分辨率选择不同的图片
	 */
	private void chooseImageUrl(){
		// Both limits must hold. 720x1080 takes sort id 1, but 720x1280 and 1080x1920 take sort id
		// 2. A missing entry leaves imgUrl null, and showPropaganda then fades in without loading
		// anything.
		if(screenWidth<=720&&screenHeight<=1080){
			imgUrl = picUrls.get(1);
			AppLog.debug("MainActivity", "imgUrl2-------"+imgUrl);
		}else {
			imgUrl = picUrls.get(2);
			AppLog.debug("MainActivity", "imgUrl1-------"+imgUrl);
		}
		showPropaganda();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        readScreenSize();
        startPush();
        configManager = SysStaticDataDbUtil.getInstance(this);
        picUrls = configManager.getSortIdToValueArray("ANDROID_LOAD_PICTURE_WO");
        AppLog.debug("MainActivity", "sortIdCodeValueMap:"+picUrls);
        initViews();
        // On this path imgUrl has not been set yet, so showPropaganda only fades in the view.
        if (AppState.logText) {
            showPropaganda();
        }else if(picUrls != null && picUrls.size() > 0){
        	chooseImageUrl();
        }else{
        	fetchAdInfo();
        }
       
    }
    
	private void startFadeIn(View view) {
		fadeAnimation = new AlphaAnimation(0f, 1f);
		fadeAnimation.setDuration(3000);
		fadeAnimation.setAnimationListener(new SplashAnimationListener(this)); // 监听渐近渐出的生命周期
		view.startAnimation(fadeAnimation);
	}
	
	/**
	 * 调用宣传界面
	 */
	final void showPropaganda() {
		// 判断是否有宣传页地址
		if (StringCheckUtil.isEmpty(imgUrl)) {
			// With no URL the fade still runs, so the screen behaves the same way with or without
			// a picture.
			startFadeIn(propagandaImage);
		} else {
			AppLog.debug("MainActivity", "imgUrl:::::"+imgUrl);
			// The load is started before the fade, and ImageLoadListener receives the result
			// asynchronously.
			loadPropagandaImage();
			startFadeIn(propagandaImage);
		}
	}
	
	
	final void loadPropagandaImage() {
		imageLoader.loadImage(imgUrl, new ImageLoadListener(this));
	}
	
	private void initViews(){
		jumpButton = findViewById(R.id.jumpBT);
		propagandaImage = findViewById(R.id.propagandaIV);
		SharedPreferences.Editor editor = preferences.edit();
		jumpButton.setOnClickListener(this);
		// The flag is reset to true on every launch of this screen; commit writes it
		// synchronously.
		editor.putBoolean("isShowGPSDialog", true);
		editor.commit();
	}
	
	private void startPush(){
		// The push key is the value PushHelper returns for the name "api_key".
		PushManager.startWork(this,
                0, 
                PushHelper.getMetaValue(this, "api_key"));
	}
	
	private void fetchAdInfo(){
		new SystemStaticTask(this, this).execute();
	}

	private void readScreenSize(){
		Display display = this.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
        case R.id.jumpBT:
            // A next screen is only started when IndexActivity is not already running, but the
            // splash finishes in every case.
            if(!isActivityRunning(IndexActivity.class)){
                if (AppState.loggedIn) {
                    startActivity(new Intent(MainActivity.this, IndexActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, RegisterActivity.class));
                }
            }
            finish();
            break;

        default:
            break;
        }
	    
	}
}
