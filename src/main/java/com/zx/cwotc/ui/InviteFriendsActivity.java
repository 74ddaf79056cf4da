/*
 * Invite screen offering four share routes: SMS, WeChat chat, WeChat moments and QQ. onCreate
 * registers the WeChat API, records once whether the WeChat package is installed, and reads the
 * invite text, share text and share URL from system config. It then makes the activity the click
 * listener for the four layouts. onClick routes each tap: SMS goes through shareBySms, the two
 * WeChat entries set shareToSession just before shareToWeixin reads it, and QQ first writes the
 * share image to external storage so its file path can be handed to ShareSDK.
 */
package com.zx.cwotc.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zx.cwotc.R;
import com.zx.cwotc.config.SystemConfigDataDbUtil;
import com.zx.cwotc.util.BitmapUtil;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.PackageUtil;
import com.zx.cwotc.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 邀请朋友，取分享文案
 *
 */
public class InviteFriendsActivity extends BaseActivity{
    String TAG="InviteFriendsActivity";
    private LinearLayout inviteWeixinSessionLayout;
    private LinearLayout inviteWeixinTimelineLayout;
    private LinearLayout inviteFriendLayout;
    private LinearLayout inviteQqLayout;
    private SystemConfigDataDbUtil configManager;
    private String inviteText;
    private String shareText;
    private String shareUrl;
    /**
     * Set by onClick right before each WeChat share; true sends to a chat, false to moments.
     */
    private boolean shareToSession = true;
    private IWXAPI wxApi;
    /**
     * Checked only once in onCreate, so installing WeChat while this screen is open is not noticed
     * until it is recreated.
     */
    private boolean weixinInstalled;
    /**
     * A fixed file in the external storage root. saveShareImage writes it and shareToQq passes the
     * same path to ShareSDK.
     */
    private static final String sharePicPath = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/share_login.png";

    /**
     * 初始化控件
     */
    private void initViews(){
        
        inviteFriendLayout = findViewById(R.id.inviteFriendLL);
        inviteQqLayout = findViewById(R.id.inviteQQLL);
        inviteWeixinSessionLayout = findViewById(R.id.inviteWeixin1LL);
        inviteWeixinTimelineLayout = findViewById(R.id.inviteWeixin2LL);
        // All four layouts use this activity as their listener; onClick tells them apart by view
        // id.
        inviteFriendLayout.setOnClickListener(this);
        inviteWeixinSessionLayout.setOnClickListener(this);
        inviteWeixinTimelineLayout.setOnClickListener(this);
        inviteQqLayout.setOnClickListener(this);
    }
    
    public static void saveShareImage(Context context){
        File f = new File(sharePicPath);
        // The image is only written when the file is absent, so later calls reuse the existing
        // file without decoding the drawable again.
        if (!f.exists()) {
            try {

                Bitmap bitmap = BitmapFactory.decodeResource(
                        context.getResources(), R.drawable.share_login);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so Bitmap.compress ignores the quality value of 100 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] buffer = baos.toByteArray();

                FileOutputStream out = null;
                out = new FileOutputStream(f);
                // The finally block closes the stream even if write throws. Errors are only
                // printed, and the caller is not told whether the file exists.
                try {
                    out.write(buffer);
                } finally {
                    out.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    private String buildTransaction(final String type) {
        // The type is followed by the current millisecond count, such as "webpage" and then those
        // digits; a null type gives just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
    
    final void sendSms(String smsBody){
      //open sms activity
  	Intent sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"));
  	sendIntent.putExtra("sms_body",smsBody);
  	
  	startActivity(sendIntent);
      }
    
    /**
     * Element 1 of the split is the text between the first and second "http", and "http" is put
     * back in front of it. Text without "http" (or no text) has no link to ask for, and is sent as
     * it is.
     */
    private void shareBySms(String inviteText) {
        String[] textArray = inviteText.split("http");
        if (textArray.length < 2) {
            sendSms(inviteText);
            return;
        }
        String url="http"+textArray[1];
        new InviteSmsTask(this, this,textArray,url).execute();
    }

    private void shareToWeixin() {
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = shareUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "掌“握同城”,发货找车不用愁！";
        // The chat card takes its link from shareUrl and its description from shareText, and uses
        // a fixed title.
        msg.description = shareText;
        AppLog.debug(TAG, webpage.webpageUrl+"--------"+msg.description);

        // If the thumbnail cannot be built, the error is only printed and the message is sent
        // without thumbData.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.share_login);
            msg.thumbData = BitmapUtil.bitmapToPngBytes(bitmap, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The scene comes from the flag that onClick set for the layout that was tapped.
        if (shareToSession) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxApi.sendReq(req);
    }

    private void shareToQq() {
        // The image file must exist before setImagePath points at it, so it is written, or reused,
        // first.
        saveShareImage(this);
        ShareParams sp = new ShareParams();
        sp.setTitle("掌“握同城”,发货找车不用愁！");
        sp.setTitleUrl(shareUrl);
        // The URL is appended straight after shareText, with no separator.
        sp.setText(shareText + shareUrl);
        sp.setImagePath(sharePicPath);

        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // Share results go to QqShareActionListener, which is given this activity.
        qq.setPlatformActionListener(new QqShareActionListener(this));
        qq.share(sp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The two WeChat cases differ only in the shareToSession value they set. Without WeChat
        // installed, both show a toast and send nothing.
        case R.id.inviteFriendLL:
            shareBySms(inviteText);
            break;
        case R.id.inviteWeixin1LL:
            shareToSession = true;
            if (weixinInstalled) {
                shareToWeixin();
            } else {
                ToastUtil.show("请先安装微信！", InviteFriendsActivity.this);
            }

            break;
        case R.id.inviteWeixin2LL:
            shareToSession = false;
            if (weixinInstalled) {
                shareToWeixin();
            } else {
                ToastUtil.show("请先安装微信！", InviteFriendsActivity.this);
            }
            break;
        case R.id.inviteQQLL:
            shareToQq();
            break;
        // Either title bar back view closes the screen.
        case R.id.btn_left:
        case R.id.btn_left_ll:
        	finish();
        	break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = "YOUR_WECHAT_APP_ID";

        // The same appId is used both to create the API object and to register the app.
        wxApi = WXAPIFactory.createWXAPI(this, appId, false);
        wxApi.registerApp(appId);

        setContentView(R.layout.activity_invite_friends);
        initTitleBar(0, this,
                getString(R.string.invite_friends), null, null);
        weixinInstalled = PackageUtil.isAppInstalled(this, "com.tencent.mm");

        // The three config values are loaded here, before initViews attaches the listeners, so a
        // click always finds them already read.
        configManager = SystemConfigDataDbUtil.getInstance(this);
        //取邀请短信文案
        inviteText = configManager.getSystemConfigValue("WOTC_INVITE_CZ_WO");
        //取分享文字
        shareText = configManager.getSystemConfigValue("WOTC_SHARE_CZ");
        //取分享URL
        shareUrl = configManager.getSystemConfigValue("WOTC_SHARE_CZ_URL_WO");
        initViews();
        // ShareSDK is initialised at the end of onCreate; shareToQq only runs later from a click,
        // so it calls ShareSDK after this point.
        ShareSDK.initSDK(this);
    }
}
