/*
 * Robolectric tests, each logging in as one driver against a shared stub backend, for the message
 * centre, system settings, update offers and downloads, the about and terms pages, notice and
 * advert detail pages and inviting friends. Waiting is done by polling. until() idles in 200 ms
 * steps, at most 100 times. waitFor() also clears recorded toasts, and started() polls for the
 * next activity the app asked the system to start. The update tests publish version 2 with a flag
 * (0 for an optional update, 1 for a forced one) and publish version 1 again in a finally block,
 * so later tests see no update. assertInstalls() checks the file handed to the installer byte for
 * byte against what the backend serves, and serve() swaps those bytes through reflection.
 */
package com.zx.cwotc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.zx.cwotc.ui.IndexActivity;
import com.zx.cwotc.ui.MessageCenterDetailActivity;
import com.zx.cwotc.ui.NoticeDetailActivity;
import com.zx.cwotc.ui.ProtocolActivity;
import com.zx.cwotc.util.JsBridge;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageSettingsJobsTest
{
    /**
     * The driver every test logs in as. The backend's per-driver message settings are read by this
     * number.
     */
    static final String DRIVER = "13800000001";

    @BeforeClass
    public static void backend()
    {
        AppRun.backend();
    }

    @Test
    public void messageCentrePagesRefreshesAndOpensAMessageThatIsThenRead() throws Exception
    {
        AppRun run = new AppRun();
        Activity index = run.login(DRIVER);
        AppRun.idle(600);
        index.findViewById(R.id.messageCenterRB).performClick();
        ListView list = (ListView) index.findViewById(R.id.message_center_list);
        until(() -> list.getCount() == 10);
        // The pull-to-refresh container is the list's parent, so the drag is sent there and not to
        // the list.
        View pull = (View) list.getParent();
        // The first page has 10 rows. Selecting the last one lets a pull-up of 400 px load 2 more,
        // giving 12. A pull-down from row 0 then reloads the first page, back to 10.
        list.setSelection(9);
        AppRun.idle(300);
        pull(pull, -400);
        until(() -> list.getCount() == 12);
        list.setSelection(0);
        AppRun.idle(300);
        pull(pull, 400);
        until(() -> list.getCount() == 10);
        View row = list.getChildAt(0);
        // Before it is opened, the first row shows the unread icon.
        assertEquals(R.drawable.messagecenter_no_read, icon(row));
        list.performItemClick(row, 0, 0);
        Activity detail = run.follow(3000);
        assertEquals(MessageCenterDetailActivity.class, detail.getClass());
        assertTrue(AppRun.screen(detail), AppRun.screen(detail).contains("消息详情\n  订单消息\n  2024-05-19 09:30:00"));
        CharSequence text = ((TextView) detail.findViewById(R.id.message_detail_content)).getText();
        assertEquals("订单4001已由您抢到，请按时到达装货地址。", text.toString());
        // The message starts with two characters and then the digits 4001 at indexes 2 to 5.
        // Sampling 0, 2, 5, 6 and the last index checks that only those digits are orange and the
        // rest is grey.
        int grey = 0xff4d4d4d, orange = 0xffff8900;
        assertEquals(grey, colour(text, 0));
        assertEquals(orange, colour(text, 2));
        assertEquals(orange, colour(text, 5));
        assertEquals(grey, colour(text, 6));
        assertEquals(grey, colour(text, text.length() - 1));
        detail.findViewById(R.id.btn_left).performClick();
        assertTrue(detail.isFinishing());
        // Brings the home screen back after the detail page closes. The first row's icon must turn
        // to read while the second stays unread.
        resume(run, index);
        until(() -> icon(list.getChildAt(0)) == R.drawable.messagecenter_has_read);
        assertEquals(R.drawable.messagecenter_no_read, icon(list.getChildAt(1)));
    }

    @Test
    public void settingsSwitchMessagesAndTheListenVoiceAndShowTheVersion() throws Exception
    {
        AppRun run = new AppRun();
        Activity settings = settings(run);
        assertEquals("v1.0", ((TextView) settings.findViewById(R.id.versionTV)).getText().toString());
        settings.findViewById(R.id.receivesOpIB).performClick();
        waitFor("设置成功");
        assertEquals("消息已关闭", ((TextView) settings.findViewById(R.id.receivesText)).getText().toString());
        // Reads the backend's stored settings for the driver, to check that the switch request
        // reached the server and not just the screen.
        assertEquals(Integer.valueOf(1), AppRun.backend().messageSettings(DRIVER).get(2));
        push("订单4001已取消");
        // While messages are off, a push posts no notification. After switching them on, the same
        // push posts one.
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        settings.findViewById(R.id.receivesOffIB).performClick();
        waitFor("设置成功");
        assertEquals(Integer.valueOf(2), AppRun.backend().messageSettings(DRIVER).get(1));
        push("订单4001已取消");
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        // The listen-voice switch makes no server call and is kept in the is_massage shared
        // preferences. Reopening settings shows that both switches kept their state.
        settings.findViewById(R.id.setupOnIB).performClick();
        assertEquals("听单已关闭", ((TextView) settings.findViewById(R.id.control_text)).getText().toString());
        settings.findViewById(R.id.btn_left).performClick();
        Activity again = run.start(settings.getIntent());
        String screen = AppRun.screen(again);
        assertTrue(screen, screen.contains("消息已开启") && screen.contains("听单已关闭"));
        assertFalse(again.getSharedPreferences("is_massage", 0).getBoolean("isVoice", true));
    }

    @Test
    public void homeOffersAnOptionalUpdateOnceADayAndInstallsItsDownload() throws Exception
    {
        String apk = AppRun.backend().publishVersion(2, 0);
        try
        {
            AppRun run = new AppRun();
            // the device's calendar clock shows the day the app stamps (Robolectric's starts on another day)
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            run.login(DRIVER);
            Dialog offer = offer();
            offer.findViewById(R.id.ok).performClick();
            assertInstalls(apk);
            run.start(new Intent(AppRun.app(), IndexActivity.class));
            AppRun.idle(1000);
            // Reopening home on the same day adds no new dialog, so the latest dialog is still the
            // first offer.
            assertSame(offer, ShadowDialog.getLatestDialog());
        }
        finally
        {
            AppRun.backend().publishVersion(1, 0);
        }
    }

    @Test
    public void homeForcesAnUpdateThroughTheDownloadDialogAndQuitsWithoutIt() throws Exception
    {
        String apk = AppRun.backend().publishVersion(2, 1);
        serve(apk, new byte[24 << 20]); // a package of 24 MB, as large apps have: the percentage counts its bytes
        try
        {
            AppRun run = new AppRun();
            Activity index = run.login(DRIVER);
            // A forced update first asks through an alert. Its positive button opens the download
            // dialog with a progress text.
            until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.appDownloadProgressTV) != null);
            Dialog download = ShadowDialog.getLatestDialog();
            assertInstalls(apk);
            // The percentage counts the 24 MB of bytes served, so 100% shows the whole package
            // arrived.
            assertEquals("100%", text(download, R.id.appDownloadProgressTV));
            // Coming back to home without having installed the forced update finishes the home
            // screen.
            resume(run, index);
            assertTrue(index.isFinishing());
        }
        finally
        {
            AppRun.backend().publishVersion(1, 0);
        }
    }

    @Test
    public void settingsChecksForAnUpdateAndInstallsTheOfferedOne() throws Exception
    {
        AppRun run = new AppRun();
        Activity settings = settings(run);
        settings.findViewById(R.id.updateVersionLL).performClick();
        // While version 1 is published, the check finds no newer version and says so in a toast.
        waitFor("当前版本V1.0已是最新版本");
        String apk = AppRun.backend().publishVersion(2, 0);
        try
        {
            settings.findViewById(R.id.updateVersionLL).performClick();
            Dialog offer = offer();
            offer.findViewById(R.id.ok).performClick();
            assertInstalls(apk);
        }
        finally
        {
            AppRun.backend().publishVersion(1, 0);
        }
    }

    @Test
    public void settingsForcedUpdateOnWifiDownloadsNotifiesAndInstalls() throws Exception
    {
        AppRun run = new AppRun();
        Activity settings = settings(run);
        String apk = AppRun.backend().publishVersion(2, 1);
        try
        {
            ConnectivityManager network = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
            // On a Wi-Fi network a forced update downloads straight away, with no dialog. When
            // done it posts a single notification, and the app starts the install.
            shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            settings.findViewById(R.id.updateVersionLL).performClick();
            assertInstalls(apk);
            List<Notification> posted = shadowOf(notifications()).getAllNotifications();
            assertEquals(1, posted.size());
            assertEquals("下载完成，点击安装", posted.get(0).tickerText.toString());
        }
        finally
        {
            AppRun.backend().publishVersion(1, 0);
        }
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheServiceTerms() throws Exception
    {
        AppRun run = new AppRun();
        Activity settings = settings(run);
        settings.findViewById(R.id.about_us_ll).performClick();
        Activity about = run.follow(3000);
        assertTrue(AppRun.screen(about), AppRun.screen(about).contains("关于我们") && AppRun.screen(about).contains("当前版本V1.0"));
        about.findViewById(R.id.about_us_terms).performClick();
        Activity terms = run.follow(3000);
        assertEquals(ProtocolActivity.class, terms.getClass());
        assertTrue(AppRun.screen(terms), AppRun.screen(terms).contains("服务条款"));
        // The terms page loads the address kept in the app's string resources.
        assertEquals(terms.getString(R.string.protocol_url), shadowOf((WebView) terms.findViewById(R.id.protocolWV)).getLastLoadedUrl());
    }

    @Test
    public void goodsNoticeAndAdvertOpenTheirDetailPages() throws Exception
    {
        AppRun run = new AppRun();
        Activity index = run.login(DRIVER);
        AppRun.idle(1000);
        index.findViewById(R.id.rightBtn).performClick();
        WebView advert = null;
        // The advert's web view is found among the window manager's views. The first match is
        // kept.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(index.getWindowManager())).getViews())
        {
            advert = advert != null ? advert : (WebView) window.findViewById(R.id.index_ad_webview);
        }
        assertEquals("http://docs.example/advert/car.html", shadowOf(advert).getLastLoadedUrl());
        ((JsBridge) shadowOf(advert).getJavascriptInterface("Android")).showAdDetailView("http://docs.example/advert/may.html", "五月活动");
        assertDetail(run.follow(3000), "五月活动", "http://docs.example/advert/may.html");
        index.findViewById(R.id.personCenterRB).performClick();
        AppRun.idle(1500);
        index.findViewById(R.id.ll_goods_notice).performClick();
        assertDetail(run.follow(3000), "车主须知", "http://docs.example/help/app/help_sj_index.html");
    }

    @Test
    public void inviteFriendsBySmsWeChatAndQq() throws Exception
    {
        AppRun run = new AppRun();
        Activity index = run.login(DRIVER);
        AppRun.idle(600);
        index.findViewById(R.id.personCenterRB).performClick();
        AppRun.idle(1500);
        index.findViewById(R.id.ll_invite_friends).performClick();
        Activity invite = run.follow(3000);
        invite.findViewById(R.id.inviteFriendLL).performClick();
        // The SMS invite opens a send-to intent with no recipient and the invite text with the
        // driver's invite link.
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("我在用货运司机接单，附近货源一键抢，推荐你也试试，下载地址：http://docs.example/share/download.html?inviteUser=1001",
                sms.getStringExtra("sms_body"));
        invite.findViewById(R.id.inviteWeixin1LL).performClick();
        // With no messaging app installed, one invite button shows an install-first toast and the
        // other shows a share-failed toast.
        waitFor("请先安装微信！");
        invite.findViewById(R.id.inviteQQLL).performClick();
        waitFor("分享失败");
        // Installing a fake package under the name the app checks for, then reopening the invite
        // screen, makes the check pass. The app logs once under the WXAPI tag and shows no
        // install-first toast.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(AppRun.app().getPackageManager()).installPackage(weChat);
        Activity again = run.start(invite.getIntent());
        again.findViewById(R.id.inviteWeixin2LL).performClick();
        assertFalse(ShadowToast.showedToast("请先安装微信！"));
        assertEquals(1, ShadowLog.getLogsForTag("WXAPI").size());
        // an invite text without a link has none to ask for and goes to the SMS page as it is
        SQLiteDatabase config = SQLiteDatabase.openDatabase(AppRun.app().getFilesDir() + "/SystemConfigData.db", null,
                SQLiteDatabase.OPEN_READWRITE);
        config.execSQL("UPDATE system_config_data SET cfgValue = ? WHERE cfgName = ?", new Object[] {"快来用货运司机接单", "WOTC_INVITE_CZ_WO"});
        config.close();
        run.start(invite.getIntent()).findViewById(R.id.inviteFriendLL).performClick();
        assertEquals("快来用货运司机接单", started().getStringExtra("sms_body"));
    }

    private static void assertDetail(Activity page, String title, String url)
    {
        assertEquals(NoticeDetailActivity.class, page.getClass());
        assertEquals(title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.notice_detail_webview)).getLastLoadedUrl());
    }

    /** The next screen that the app asked the system for (not started here). */
    private static Intent started()
    {
        Intent intent = null;
        // Up to 100 tries of 200 ms each, 20 s in all. Returns null if the app started nothing.
        for (int i = 0; i < 100 && intent == null; i++)
        {
            AppRun.idle(200);
            intent = shadowOf(AppRun.app()).getNextStartedActivity();
        }
        return intent;
    }

    /** The backend serves these bytes at that address in place of what it made. */
    @SuppressWarnings("unchecked")
    private static void serve(String address, byte[] bytes) throws Exception
    {
        // Reaches the backend's private uploads map through reflection. The key is only the URL's
        // path, so host and port do not matter.
        java.lang.reflect.Field uploads = stub.backend.BackendServer.class.getDeclaredField("uploads");
        uploads.setAccessible(true);
        ((java.util.Map<String, byte[]>) uploads.get(AppRun.backend())).put(new URL(address).getPath(), bytes);
    }

    /** The app hands the system's installer the package that the backend serves at apk. */
    private static void assertInstalls(String apk) throws Exception
    {
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served;
        // Reads the package from the backend over HTTP and compares it with the file the install
        // intent's data URI points to.
        try (InputStream in = new URL(apk).openStream())
        {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    /** The optional-update offer, once it shows. */
    private static Dialog offer()
    {
        // Waits for a dialog that has a message view, since other dialogs may show first.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否立即更新？", text(offer, R.id.dialog_message));
        return offer;
    }

    private static String text(Dialog dialog, int id)
    {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Idles until the condition holds (20 s at most). */
    private static void until(BooleanSupplier condition)
    {
        // Worked bound: 100 steps of 200 ms give 20 s. If the condition still fails, the final
        // assert fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
        {
            AppRun.idle(200);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Logs the driver in and opens the system settings from the personal centre. */
    private static Activity settings(AppRun run) throws Exception
    {
        Activity index = run.login(DRIVER);
        AppRun.idle(600);
        index.findViewById(R.id.personCenterRB).performClick();
        AppRun.idle(1500);
        index.findViewById(R.id.ll_system_settings).performClick();
        return run.follow(3000);
    }

    /** The push service delivers a message (not a listen-order one) to the app. */
    private static void push(String content)
    {
        Intent intent = new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(AppRun.app().getPackageName());
        intent.putExtra("message", "{\"title\":\"订单消息\",\"description\":\"" + content + "\",\"custom_content\":{\"smsType\":1,"
                + "\"smsContent\":\"" + content + "\",\"smsTypeName\":\"订单消息\",\"createDate\":\"2024-05-20 10:00:00\"}}");
        AppRun.app().sendBroadcast(intent);
        AppRun.idle(300);
    }

    private static NotificationManager notifications()
    {
        return (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void waitFor(String toast)
    {
        until(() -> ShadowToast.showedToast(toast));
        // Clearing the toasts means a later wait for the same text needs a new toast, not the one
        // already shown.
        ShadowToast.reset();
    }

    /** The system's part: the screen behind comes to the front again. */
    private static void resume(AppRun run, Activity activity)
    {
        for (ActivityController<? extends Activity> controller : run.controllers)
        {
            if (controller.get() == activity)
            {
                // Only pause and resume are replayed here, with no stop and restart.
                controller.pause().resume();
            }
        }
    }

    private static int colour(CharSequence text, int at)
    {
        // Takes the last span that covers the character. With no span the result is 0, which
        // matches neither expected colour.
        ForegroundColorSpan[] spans = ((Spanned) text).getSpans(at, at + 1, ForegroundColorSpan.class);
        return spans.length == 0 ? 0 : spans[spans.length - 1].getForegroundColor();
    }

    private static int icon(View row)
    {
        Drawable d = ((ImageView) row.findViewById(R.id.message_item_title_img)).getDrawable();
        // The resource id the row's icon drawable was made from, so it can be compared with the
        // read and unread drawables.
        return shadowOf(d).getCreatedFromResId();
    }

    /** The driver's finger drags the view by dy pixels (down > 0, up < 0) and lets go. */
    private static void pull(View view, int dy)
    {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the view's centre and moves in ten equal steps 10 ms apart. For dy =
        // -400 each step is -40, and the finger lifts at y - 400 at 200 ms.
        int x = view.getWidth() / 2, y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
        {
            // Multiplying before dividing keeps the steps exact. For dy = -400 and i = 3 the
            // offset is -1200 / 10 = -120.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
