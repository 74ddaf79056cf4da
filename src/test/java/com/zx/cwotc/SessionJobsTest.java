/*
 * Robolectric tests of starting the app, logging in and the life of a session, all against the
 * backend started once in backend(). Each test builds an AppRun and reaches the login screen
 * through loginScreen() or login(). restart() drops the process state but keeps files and prefs,
 * then launches again. requestCode() reads the verification code from the backend's SMS outbox.
 * The splash tests compare the advert's aspect ratio with the screen qualifiers in force, first
 * when fetched and then when read from the static-data cache that the first launch fills.
 */
package com.zx.cwotc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.IndexActivity;
import com.zx.cwotc.ui.PushSettings;
import com.zx.cwotc.ui.RegisterActivity;
import com.zx.cwotc.util.HttpManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start, login and session: splash, SMS code, login, restored and ended session, logout, push bind report. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest
{
    @BeforeClass
    public static void backend()
    {
        AppRun.backend();
    }

    /** The process ends while files and prefs stay; the system creates the Application again, then the launcher runs. */
    private static Activity restart(AppRun run) throws Exception
    {
        // Process state is reset before the Application's onCreate runs again. The connectivity
        // broadcast is sticky, so a receiver registered after this call still gets it.
        AppRun.freshProcess();
        AppRun.app().onCreate();
        AppRun.app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return run.start(AppRun.app().getPackageManager().getLaunchIntentForPackage(AppRun.app().getPackageName()));
    }

    /** Waits for the splash's advert picture; returns its width / height. */
    private static float advertAspect(Activity splash)
    {
        // Polls up to 50 idles of 100 until the background is a BitmapDrawable; if it never
        // becomes one, the cast below fails the test. E.g. a 720x1080 picture gives 0.667.
        View picture = splash.findViewById(R.id.propagandaIV);
        for (int i = 0; i < 50 && !(picture.getBackground() instanceof BitmapDrawable); i++)
        {
            AppRun.idle(100);
        }
        Bitmap bitmap = ((BitmapDrawable) picture.getBackground()).getBitmap();
        return (float) bitmap.getWidth() / bitmap.getHeight();
    }

    /** The login screen with a code requested for the phone; returns the code that the gateway sent. */
    private static String requestCode(Activity login, String phone)
    {
        // Removing the phone's old message first makes the loop below wait for a new one, not one
        // left from an earlier request.
        AppRun.backend().smsOutbox.remove(phone);
        ((EditText) login.findViewById(R.id.register_phonenumber_txt)).setText(phone);
        login.findViewById(R.id.register_getcaptcha_txt).performClick();
        for (int i = 0; i < 100 && AppRun.backend().smsOutbox.get(phone) == null; i++)
        {
            AppRun.idle(100);
        }
        // The extra idle lets the app handle the request's answer, including its toast, before the
        // caller asserts.
        AppRun.idle(300);
        // The first run of six digits in the message is taken as the code.
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("\\d{6}").matcher(AppRun.backend().smsOutbox.get(phone));
        assertTrue(code.find());
        return code.group();
    }

    private static Activity loginScreen(AppRun run) throws Exception
    {
        Activity screen = run.launch();
        // Follows each started screen in turn, the splash and anything after it, until the login
        // screen comes up.
        while (!(screen instanceof RegisterActivity))
        {
            screen = run.follow(6000);
        }
        return screen;
    }

    /** Waits until the static-data sync has cached the advert pictures, then starts again on the other screen size. */
    private static Activity launchCachedOn(AppRun run, String qualifiers) throws Exception
    {
        com.zx.cwotc.config.SysStaticDataDbUtil cache = com.zx.cwotc.config.SysStaticDataDbUtil.getInstance(AppRun.app());
        // Polls until both advert entries are cached and asserts there are two. Only then does it
        // switch the qualifiers, so the next launch must pick its advert from the cache.
        for (int i = 0; i < 50 && cache.getSortIdToValueArray("ANDROID_LOAD_PICTURE_WO").size() < 2; i++)
        {
            AppRun.idle(100);
        }
        assertEquals(2, cache.getSortIdToValueArray("ANDROID_LOAD_PICTURE_WO").size());
        RuntimeEnvironment.setQualifiers(qualifiers);
        return run.launch();
    }

    @Test
    public void splashShowsTheAdvertForTheScreenFetchedThenCachedThenTheLoginScreen() throws Exception
    {
        AppRun run = new AppRun();
        // On the default configuration the 720x1080-shaped advert is fetched and the flow reaches
        // login. Relaunched on the larger qualifiers, the cached 1080x1920 one must be shown.
        assertEquals(720f / 1080, advertAspect(run.launch()), 0.01);
        assertEquals(RegisterActivity.class, run.follow(6000).getClass());
        assertEquals(1080f / 1920, advertAspect(launchCachedOn(run, "w360dp-h640dp-xxhdpi")), 0.01);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void largeScreenFetchesTheLargeAdvertAndSmallScreenTakesTheSmallOneFromTheCache() throws Exception
    {
        AppRun run = new AppRun();
        // The same in reverse: the large advert is fetched first, and the small one must come from
        // the cache.
        assertEquals(1080f / 1920, advertAspect(run.launch()), 0.01);
        assertEquals(720f / 1080, advertAspect(launchCachedOn(run, "w320dp-h470dp-mdpi")), 0.01);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void largeScreenShowsTheOnlyAdvertWhenTheServerHasNoLargeOne() throws Exception
    {
        // Reaches the backend's private seed through reflection and removes the second advert from
        // the static data, so only one is served.
        java.lang.reflect.Field data = stub.backend.BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Object seed = data.get(AppRun.backend());
        java.lang.reflect.Field staticData = seed.getClass().getDeclaredField("staticData");
        staticData.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.List<Object> adverts = ((Map<String, java.util.List<Object>>) staticData.get(seed)).get("ANDROID_LOAD_PICTURE_WO");
        Object large = adverts.remove(1);
        try
        {
            assertEquals(720f / 1080, advertAspect(new AppRun().launch()), 0.01);
        }
        finally
        {
            // Puts the advert back at index 1, because later tests expect two.
            adverts.add(1, large);
        }
    }

    @Test
    public void skipButtonLeavesTheSplashAtOnce() throws Exception
    {
        ShadowChoreographer.setPaused(true); // frames run as the clock moves, so the fade is still running
        AppRun run = new AppRun();
        Activity splash = run.launch();
        // The jump button must finish the splash at once, while the fade is still running, and
        // start the login screen.
        splash.findViewById(R.id.jumpBT).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(RegisterActivity.class, run.next().getClass());
    }

    @Test
    public void codeRequestCountsDownAndAMalformedPhoneIsRefused() throws Exception
    {
        Activity login = loginScreen(new AppRun());
        TextView button = (TextView) login.findViewById(R.id.register_getcaptcha_txt);
        ((EditText) login.findViewById(R.id.register_phonenumber_txt)).setText("1380000000");
        // Ten digits must be refused with a toast, nothing must reach the outbox, and the button
        // must stay enabled.
        button.performClick();
        AppRun.idle(500);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.backend().smsOutbox.get("1380000000"));
        assertTrue(button.isEnabled());
        requestCode(login, "13800000002");
        assertEquals("验证码已发送,请注意查收短信!", ShadowToast.getTextOfLatestToast());
        assertFalse(button.isEnabled());
        // The button reads as a count followed by 秒后重发. After 2000 of idling the count must have
        // dropped.
        int left = Integer.parseInt(button.getText().toString().replace("秒后重发", ""));
        AppRun.idle(2000);
        assertTrue(Integer.parseInt(button.getText().toString().replace("秒后重发", "")) < left);
    }

    @Test
    public void theGatewaysSmsFillsTheCodeField() throws Exception
    {
        AppRun run = new AppRun();
        Activity login = loginScreen(run);
        // the screen goes to the background and comes back: still one receiver hears the SMS
        run.controllers.get(run.controllers.size() - 1).pause().stop().restart().resume();
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // Exactly one receiver after the background round trip, so a second registration on
        // restart would fail here.
        assertEquals(1, shadowOf(AppRun.app()).getReceiversForIntent(sms).size());
        String code = requestCode(login, "13800000002");
        // deliverSms hands the gateway's message to the app, which must put the code into the
        // captcha field.
        AppRun.deliverSms("13800000002");
        assertEquals(code, ((EditText) login.findViewById(R.id.register_captcha_txt)).getText().toString());
        run.controllers.get(run.controllers.size() - 1).pause().stop().destroy();
        // Destroying the screen must unregister its receiver.
        assertEquals(0, shadowOf(AppRun.app()).getReceiversForIntent(sms).size());
    }

    @Test
    public void loginKeepsTheSessionAndOpensTheHomeTabs() throws Exception
    {
        Activity home = new AppRun().login("13800000001");
        assertEquals(IndexActivity.class, home.getClass());
        assertTrue(ShadowToast.showedToast("登录成功!"));
        // The token must be kept both in AppState and in the register prefs, together with the
        // phone and the user id 1001 expected for this number.
        SharedPreferences register = AppRun.app().getSharedPreferences("register", 0);
        assertFalse(AppState.tokenId.isEmpty());
        assertEquals(AppState.tokenId, register.getString("tokenId", ""));
        assertEquals("13800000001", register.getString("phoneNumber", ""));
        assertEquals(1001L, register.getLong("userId", 0));
        assertTrue(AppState.loggedIn);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception
    {
        AppRun run = new AppRun();
        Activity login = loginScreen(run);
        // Picks a code that cannot match: 000000, or 111111 when 000000 is the real one.
        String wrong = requestCode(login, "13800000002").equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.register_captcha_txt)).setText(wrong);
        View button = login.findViewById(R.id.register_login_txt);
        button.performClick();
        AppRun.idle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The login button must be enabled again, and no screen may start.
        assertTrue(button.isEnabled());
        assertNull(run.next());
    }

    @Test
    public void theNextStartRestoresTheSessionAndTheHomeTabsOpen() throws Exception
    {
        AppRun run = new AppRun();
        run.login("13800000001");
        restart(run);
        // After restart, the launch must lead straight to home with no new login.
        Activity home = run.follow(6000);
        assertEquals(IndexActivity.class, home.getClass());
        AppRun.idle(600);
        // The tabs still work: the order tab moves the pager to page 1.
        home.findViewById(R.id.myOrderRB).performClick();
        AppRun.idle(300);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        assertNull(run.next());
    }

    @Test
    public void anEndedSessionIsClearedAndTheLoginScreenOpens() throws Exception
    {
        AppRun run = new AppRun();
        Activity home = run.login("13800000002");
        // Builds a request carrying the current token and posts it directly, outside any screen,
        // to end the session on the backend. The next tab click must then notice the ended session
        // and clear it.
        Map<String, Object> logout = new HashMap<String, Object>();
        logout.put("inCode", "10006");
        logout.put("tokenId", AppState.tokenId);
        logout.put("content", new HashMap<String, Object>());
        HttpManager.post(AppRun.app(), logout);
        AppRun.idle(600);
        home.findViewById(R.id.personCenterRB).performClick();
        assertEquals(RegisterActivity.class, run.follow(5000).getClass());
        assertTrue(ShadowToast.showedToast("您的登陆已经失效,请重新登陆!"));
        assertFalse(AppState.loggedIn);
        // The default of x shows the token was stored as empty, not merely removed.
        assertEquals("", AppRun.app().getSharedPreferences("register", 0).getString("tokenId", "x"));
    }

    @Test
    public void logoutFromTheSettingsScreenEndsTheSession() throws Exception
    {
        AppRun run = new AppRun();
        Activity home = run.login("13800000002");
        AppRun.idle(600);
        home.findViewById(R.id.personCenterRB).performClick();
        AppRun.idle(1000);
        home.findViewById(R.id.ll_system_settings).performClick();
        Activity settings = run.next();
        settings.findViewById(R.id.break_login_but).performClick();
        assertEquals(RegisterActivity.class, run.follow(5000).getClass());
        assertTrue(ShadowToast.showedToast("注销成功"));
        assertFalse(AppState.loggedIn);
        // After restart, the cleared session must lead to the login screen again.
        restart(run);
        assertEquals(RegisterActivity.class, run.follow(6000).getClass());
    }

    @Test
    public void thePushBindingIsReportedOnceLoggedIn() throws Exception
    {
        new AppRun().login("13900000006");
        AppRun.idle(500);
        // The channel id stored on the device must exist and match the one the backend recorded
        // for this phone.
        assertNotNull(PushSettings.store.getValue("pushChannelId"));
        assertEquals(PushSettings.store.getValue("pushChannelId"), AppRun.backend().pushChannel("13900000006"));
    }
}
