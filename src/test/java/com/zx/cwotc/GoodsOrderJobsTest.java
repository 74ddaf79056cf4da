/*
 * Robolectric tests that drive the app through a driver's login at a faked position against one
 * shared stub backend, then check the goods list's paging and city switching, grabbing,
 * listen-order pushes, static data sync and position uploads. The position comes from the system
 * properties cwotc.lat and cwotc.lng, which at() writes and putBack() clears after every test.
 * putBack() also writes SERVER back into cwotc.server, which some tests point at an unreachable
 * address to make requests fail. Helpers log in and wait (home), find views inside the home
 * pager's pages (page), fake a drag (pull), broadcast a push message (push) and replay the return
 * to the home screen (backTo).
 */
package com.zx.cwotc;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.zx.cwotc.config.NaviDataDbUtil;
import com.zx.cwotc.config.SysStaticDataDbUtil;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.service.SysStaticDataService;
import com.zx.cwotc.ui.IndexActivity;
import com.zx.cwotc.ui.MessageCenterDetailActivity;
import com.zx.cwotc.ui.RegisterActivity;
import com.zx.cwotc.ui.map.MapViewActivity;
import com.zx.cwotc.ui.view.city.SelectCitys;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods orders, listening for orders and the background service. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderJobsTest
{
    /**
     * Each pair is latitude then longitude, the order at() reads them in: index 0 goes to
     * cwotc.lat and index 1 to cwotc.lng.
     */
    static final String[] SHANGHAI = {"31.236", "121.48"}, GUANGZHOU = {"23.135", "113.271"};
    /**
     * Read once when the class loads. putBack() writes it back, so a test that pointed the app at
     * a dead server cannot make later tests fail.
     */
    static final String SERVER = AppRun.backend().url();

    /**
     * JUnit makes a new instance for each test, so each test gets its own AppRun. backTo reads
     * that AppRun's controllers.
     */
    AppRun run = new AppRun();

    /**
     * Starts the backend once for the class, and every test shares its state. The tests that
     * change it (grabs, ended sessions, uploaded positions) each log in with a phone number that
     * no other test uses.
     */
    @BeforeClass
    public static void backend()
    {
        AppRun.backend();
    }

    /** Frames come as the clock goes, as on a device (the listen page's pulse never ends). */
    @Before
    public void vsync()
    {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void putBack()
    {
        // Clearing the position keeps one test's fix from reaching the next test. A test that
        // needs a place sets it again through at().
        System.clearProperty("cwotc.lat");
        System.clearProperty("cwotc.lng");
        System.setProperty("cwotc.server", SERVER);
    }

    static void at(String[] place)
    {
        // Takes effect at the next fix the app reads, for example the one after nextFix() moves
        // the clock on.
        System.setProperty("cwotc.lat", place[0]);
        System.setProperty("cwotc.lng", place[1]);
    }

    /** The driver logs in where the device stands; returns the home screen once its goods list has come. */
    Activity home(String phone, String[] place) throws Exception
    {
        at(place);
        Activity index = run.login(phone);
        // Gives the goods list request time to answer, so callers can read the rows straight away.
        AppRun.idle(1500);
        return index;
    }

    /** The view with this id on the home page that holds the marker view. */
    static View page(Activity index, int marker, int id)
    {
        // The home screen's pages are the pager's children. Searching by a marker view finds the
        // wanted page whatever its position. The result is null if no page holds the marker, and
        // also if the matched page has no view with that id.
        ViewGroup pager = (ViewGroup) index.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            if (pager.getChildAt(i).findViewById(marker) != null)
            {
                return pager.getChildAt(i).findViewById(id);
            }
        }
        return null;
    }

    static ListView goods(Activity index)
    {
        // The list's own id serves as the marker, so the page holding the list is the one found.
        return (ListView) page(index, R.id.mylistview, R.id.mylistview);
    }

    static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger drags the goods list by dy pixels (down > 0) from where it rests and lets go. */
    static void pull(Activity index, int dy)
    {
        ListView list = goods(index);
        // Scrolls to the edge the drag starts from: the first row for a pull-down, the last row
        // for a pull-up. The pull-to-refresh view only acts on a drag at that edge.
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        AppRun.idle(300);
        View view = page(index, R.id.mylistview, R.id.main_pull_refresh_view);
        long t = SystemClock.uptimeMillis();
        // Worked example for dy = -700: the y values are 200, 160, -500 and -500. The first short
        // move passes the touch slop, the second covers the whole distance, and the finger lifts
        // where it stopped. The events are 10 ms apart.
        int[] ys = {200, 200 + Integer.signum(dy) * 40, 200 + dy, 200 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++)
        {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 50, ys[i], 0));
        }
        // Lets the refresh request or the next-page request finish before the caller counts rows.
        AppRun.idle(2000);
    }

    /** The push service delivers a pass-through message of this type to the app. */
    static void push(int smsType, String objId, String text)
    {
        Intent push = new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(AppRun.app().getPackageName());
        // The tests send smsType 5 for a listened order and 1 for any other message. objId names
        // the order the app loads for the card.
        push.putExtra("message", "{\"title\":\"新消息\",\"description\":\"" + text + "\",\"custom_content\":{\"smsType\":" + smsType
                + ",\"objId\":\"" + objId + "\",\"smsTypeName\":\"系统消息\",\"smsContent\":\"" + text
                + "\",\"createDate\":\"2024-05-20 10:00:00\"}}");
        AppRun.app().sendBroadcast(push);
        AppRun.idle(1500);
    }

    /** The screen on top has closed: the home screen comes back to the front. */
    void backTo(Activity index)
    {
        for (ActivityController<? extends Activity> c : run.controllers)
        {
            if (c.get() == index)
            {
                // Runs the lifecycle the system runs when a screen on top finishes, so the home
                // screen's restart and resume code reloads its data. If no controller holds index,
                // nothing happens apart from the idle.
                c.pause().stop().restart().resume();
            }
        }
        AppRun.idle(1500);
    }

    static PopupWindow popup()
    {
        // Returns the most recently shown popup: the advert in one test and the order card in
        // another.
        return shadowOf(AppRun.app()).getLatestPopupWindow();
    }

    /** The home screen opened on My Orders after a grab, showing the grabbed order. */
    Activity grabbed(Activity index, String from) throws Exception
    {
        Activity next = run.follow(5000);
        assertEquals(IndexActivity.class, next.getClass());
        // A grab opens a new IndexActivity and finishes the old one. Callers must go on with the
        // returned activity.
        assertTrue(index.isFinishing());
        assertEquals("抢单成功！", ShadowToast.getTextOfLatestToast());
        AppRun.idle(1500);
        assertTrue(((RadioButton) next.findViewById(R.id.myOrderRB)).isChecked());
        assertTrue(AppRun.screen(next).contains(from));
        return next;
    }

    @Test
    public void goodsOrdersOfTheCityOfTheFixPageByPullUp() throws Exception
    {
        Activity index = home("13800000001", SHANGHAI);
        // The city label reads the city of the faked Shanghai position.
        assertEquals("上海市", text(page(index, R.id.mylistview, R.id.leftText), R.id.leftText));
        ListView list = goods(index);
        // The first page holds 5 orders. One pull-up brings a second page with 1 more, giving 6.
        // The next pull-up finds nothing and shows the end-of-data toast.
        assertEquals(5, list.getCount());
        assertEquals("上海市黄浦区福州路318号", text(list.getChildAt(0), R.id.sourceAddressTV));
        assertEquals("运费86.5元", text(list.getChildAt(0), R.id.transportMoneyTV));
        pull(index, -700);
        assertEquals(6, list.getCount());
        pull(index, -700);
        assertEquals("没有数据了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullDownLoadsTheFirstPageAgain() throws Exception
    {
        Activity index = home("13800000001", SHANGHAI);
        pull(index, -700);
        // After the second page is loaded (6 rows), a pull-down resets the list to the first page
        // only (5 rows).
        pull(index, 700);
        assertEquals(5, goods(index).getCount());
    }

    @Test
    public void cityWithoutOrdersShowsTheEmptyPageAndAnUnknownOneTheErrorPageToRetry() throws Exception
    {
        // A position inside a city the backend has no orders for, which shows the empty page.
        Activity index = home("13800000001", new String[] {"39.915", "116.404"});
        assertEquals(View.VISIBLE, page(index, R.id.mylistview, R.id.pageEmpty).getVisibility());
        page(index, R.id.mylistview, R.id.leftText).performClick();
        Activity cities = run.next();
        ListView list = (ListView) cities.findViewById(R.id.select_city_list);
        int suzhou = 0;
        // Linear search of the city list. It throws once it runs past the last item if the city is
        // missing.
        while (!"苏州市".equals(list.getAdapter().getItem(suzhou)))
        {
            suzhou++;
        }
        list.performItemClick(list.getAdapter().getView(suzhou, null, list), suzhou, suzhou);
        backTo(index);
        // The backend answers with an error for this city, which shows the error page. Tapping
        // that page retries the request, and the retry shows the empty page.
        assertEquals(View.VISIBLE, page(index, R.id.mylistview, R.id.pageError).getVisibility());
        page(index, R.id.mylistview, R.id.pageError).performClick();
        AppRun.idle(1500);
        assertEquals(View.VISIBLE, page(index, R.id.mylistview, R.id.pageEmpty).getVisibility());
    }

    @Test
    public void switchingTheCityLoadsItsOrders() throws Exception
    {
        Activity index = home("13800000001", SHANGHAI);
        page(index, R.id.mylistview, R.id.leftText).performClick();
        Activity cities = run.next();
        assertEquals(SelectCitys.class, cities.getClass());
        ListView list = (ListView) cities.findViewById(R.id.select_city_list);
        int guangzhou = 0;
        while (!"广州市".equals(list.getAdapter().getItem(guangzhou)))
        {
            guangzhou++;
        }
        list.performItemClick(list.getAdapter().getView(guangzhou, null, list), guangzhou, guangzhou);
        // Picking a city finishes the city screen. backTo then replays the return so the home
        // screen reloads with the new city.
        assertTrue(cities.isFinishing());
        backTo(index);
        assertEquals("广州市", text(page(index, R.id.mylistview, R.id.leftText), R.id.leftText));
        assertTrue(text(goods(index).getChildAt(0), R.id.sourceAddressTV).startsWith("广州市"));
    }

    @Test
    public void grabbingAnOrderOfTheListOpensMyOrders() throws Exception
    {
        Activity index = home("13800000071", GUANGZHOU);
        View row = goods(index).getChildAt(0);
        String from = text(row, R.id.sourceAddressTV);
        // the server cannot be reached: the driver is told so and may grab again
        System.setProperty("cwotc.server", "http://127.0.0.1:9/intf");
        // The first tap goes to the dead server. The grab dialog closes and the server-busy toast
        // shows.
        row.findViewById(R.id.grabSignBT).performClick();
        Dialog grabbing = ShadowDialog.getLatestDialog();
        AppRun.idle(1500);
        assertFalse(grabbing.isShowing());
        assertEquals(index.getString(R.string.server_busy), ShadowToast.getTextOfLatestToast());
        // Restoring the server before the second tap on the same row shows a failed grab leaves
        // the order grabbable.
        System.setProperty("cwotc.server", SERVER);
        row.findViewById(R.id.grabSignBT).performClick();
        grabbed(index, from);
    }

    @Test
    public void aDriverWhoseSessionEndedIsSentToTheLoginScreenToGrab() throws Exception
    {
        Activity index = home("13800000074", GUANGZHOU);
        // Ends the driver's server session after login, so the grab request is refused. The app
        // then opens the registration screen and clears AppState.loggedIn.
        AppRun.backend().endSessions("13800000074");
        goods(index).getChildAt(0).findViewById(R.id.grabSignBT).performClick();
        Dialog grabbing = ShadowDialog.getLatestDialog();
        assertEquals(RegisterActivity.class, run.follow(5000).getClass());
        assertFalse(AppState.loggedIn);
        assertFalse(grabbing.isShowing());
    }

    @Test
    public void theFirstRunGuideAndTheAdvertPopup() throws Exception
    {
        Activity index = home("13800000001", SHANGHAI);
        Dialog guide = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            // Keeps the last shown dialog that holds the guide image. If none does, guide stays
            // null and the next line throws.
            guide = dialog.findViewById(R.id.imageViewback) != null ? dialog : guide;
        }
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.imageViewback).performClick();
        assertFalse(guide.isShowing());
        page(index, R.id.mylistview, R.id.rightBtn).performClick();
        PopupWindow advert = popup();
        assertTrue(advert.isShowing());
        WebView web = (WebView) advert.getContentView().findViewById(R.id.index_ad_webview);
        assertEquals("http://docs.example/advert/car.html", shadowOf(web).getLastLoadedUrl());
        // The advert popup dims the window to alpha 0.5, and cancelling it brings the alpha back
        // to 1.
        assertEquals(0.5f, index.getWindow().getAttributes().alpha, 0);
        advert.getContentView().findViewById(R.id.index_ad_cancel).performClick();
        assertFalse(advert.isShowing());
        assertEquals(1f, index.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void aPushedOrderIsSpokenAndShownUntilItsTimeRunsOut() throws Exception
    {
        Activity index = home("13800000001", SHANGHAI);
        index.findViewById(R.id.listenOrderRB).performClick();
        AppRun.idle(1500);
        push(5, "5106", "深圳有新货源");
        // The toast shows that voice playback of the pushed order finished before the card is
        // checked.
        assertTrue(ShadowToast.showedToast("播放完成"));
        PopupWindow order = popup();
        assertTrue(order.isShowing());
        View card = order.getContentView();
        assertEquals("深圳市福田区深南大道", text(card, R.id.tv_startAddress));
        assertEquals("125.5元", text(card, R.id.tv_transMoney));
        // Seconds left on the order card's countdown. With left = 30, idling 28500 ms keeps the
        // card shown. Another 2500 ms reaches 31000 ms, past the 30 s, and the card is gone.
        int left = Integer.parseInt(text(card, R.id.tv_downTime));
        assertTrue(left > 20);
        View pulse = page(index, R.id.tv_driveName, R.id.iv_dealOrder_bg);
        float alpha = pulse.getAlpha();
        ShadowLooper.idleMainLooper(left * 1000 - 1500, TimeUnit.MILLISECONDS);
        assertTrue(order.isShowing());
        // The pulse view's alpha is checked against the value read before the long idle.
        assertEquals(alpha, pulse.getAlpha(), 0);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertFalse(order.isShowing());
    }

    @Test
    public void grabbingTheListenedOrderOpensMyOrders() throws Exception
    {
        Activity index = home("13800000073", SHANGHAI);
        index.findViewById(R.id.listenOrderRB).performClick();
        AppRun.idle(1500);
        push(5, "5106", "深圳有新货源");
        // The grab control on the listen page acts on the pushed order whose card is showing.
        page(index, R.id.tv_driveName, R.id.iv_dealOrder).performClick();
        grabbed(index, "深圳市福田区深南大道");
    }

    @Test
    public void theListenPageShowsTheDriversCard() throws Exception
    {
        Activity index = home("13800000002", SHANGHAI);
        index.findViewById(R.id.listenOrderRB).performClick();
        AppRun.idle(1500);
        assertEquals("李师傅", text(page(index, R.id.tv_driveName, R.id.tv_driveName), R.id.tv_driveName));
        index.findViewById(R.id.personCenterRB).performClick();
        AppRun.idle(1000);
        index.findViewById(R.id.ll_system_settings).performClick();
        run.next().findViewById(R.id.break_login_but).performClick();
        // Logs out through system settings and signs in as another driver. The listen page must
        // then show the new driver's name and figures, not the first driver's.
        index = run.signIn(run.follow(5000), "13800000001");
        AppRun.idle(1500);
        index.findViewById(R.id.listenOrderRB).performClick();
        AppRun.idle(1500);
        assertEquals("张师傅", text(page(index, R.id.tv_driveName, R.id.tv_driveName), R.id.tv_driveName));
        assertEquals("26", text(page(index, R.id.tv_driveName, R.id.tv_goodAppraise_value), R.id.tv_goodAppraise_value));
        assertTrue(text(page(index, R.id.tv_driveName, R.id.tv_robOrderNum_value), R.id.tv_robOrderNum_value).matches("\\d+"));
        assertTrue(text(page(index, R.id.tv_driveName, R.id.tv_ranking_value), R.id.tv_ranking_value).matches("\\d+"));
    }

    @Test
    public void staticDataIsFetchedAfterStart() throws Exception
    {
        // A launch with no login still fetches static data. The bank list checks that the sync
        // finished.
        run.launch();
        AppRun.idle(3000);
        assertEquals(Arrays.asList("中国工商银行", "中国建设银行", "中国农业银行", "招商银行"),
                SysStaticDataDbUtil.getInstance(AppRun.app()).getCodeNamesByType("BANK_TYPE"));
    }

    @Test
    public void aFailedStaticDataSyncIsTriedAgainWhenTheNetworkComesBack() throws Exception
    {
        System.setProperty("cwotc.server", "http://127.0.0.1:9/intf");
        run.launch();
        AppRun.idle(3000);
        assertTrue(SysStaticDataDbUtil.getInstance(AppRun.app()).getCodeNamesByType("BANK_TYPE").isEmpty());
        System.setProperty("cwotc.server", SERVER);
        // A connectivity broadcast is what starts the retry of the failed sync. The restored
        // server then answers with all 4 banks.
        AppRun.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.idle(3000);
        assertEquals(4, SysStaticDataDbUtil.getInstance(AppRun.app()).getCodeNamesByType("BANK_TYPE").size());
    }

    @Test
    public void fixesReachTheScreensGiveTheCityAndAreUploaded() throws Exception
    {
        home("13800000075", GUANGZHOU);
        assertEquals(23.135, IndexActivity.location.getLatitude(), 0);
        // An identity check: the map screen's current location must be the same object as the home
        // screen's, not a copy.
        assertTrue(MapViewActivity.curLocation == IndexActivity.location);
        assertEquals("广州市", SysStaticDataService.currentCity);
        assertEquals("23.135,113.271", uploaded("13800000075"));
    }

    /** The next fix, a minute later. */
    static void nextFix()
    {
        // Moves the looper clock on by 60 s, one fix interval. The following idle lets the upload
        // request finish.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        AppRun.idle(1000);
    }

    /** Fixes come until one is uploaded (none is before 10 s after the first, which came before the login). */
    static String uploaded(String phone)
    {
        // Tries at most 20 fixes, 20 minutes of looper time. The result is null if no upload has
        // reached the backend by then.
        for (int i = 0; i < 20 && AppRun.backend().position(phone) == null; i++)
        {
            nextFix();
        }
        return AppRun.backend().position(phone);
    }

    @Test
    public void laterFixesAreUploadedAfterTheTimeAndBeyondTheDistanceSet() throws Exception
    {
        home("13800000076", GUANGZHOU);
        uploaded("13800000076");
        // Three later fixes: the first moves far but too soon, the second comes late enough but
        // close by, and only the third, both late and far, is uploaded. The shared-preferences
        // name and key below must match the ones the app writes.
        at(new String[] {"23.155", "113.271"});
        nextFix();
        assertEquals("23.135,113.271", AppRun.backend().position("13800000076"));
        // a minute passes by the wall clock, which the app measures it by
        Context app = AppRun.app();
        app.getSharedPreferences("cwotcShareperference", 0).edit()
                .putLong("lastLocationTime", System.currentTimeMillis() - 61000).commit();
        at(new String[] {"23.137", "113.271"});
        nextFix();
        assertEquals("23.135,113.271", AppRun.backend().position("13800000076"));
        at(new String[] {"23.155", "113.271"});
        nextFix();
        assertEquals("23.155,113.271", AppRun.backend().position("13800000076"));
    }

    @Test
    public void fixesOfAnOrderInTransportAreStoredAsNaviPoints() throws Exception
    {
        Activity index = home("13800000072", GUANGZHOU);
        View row = goods(index).getChildAt(0);
        String from = text(row, R.id.sourceAddressTV);
        row.findViewById(R.id.grabSignBT).performClick();
        Activity orders = grabbed(index, from);
        page(orders, R.id.tv_orderOP2, R.id.tv_orderOP2).performClick();
        run.follow(5000);
        long orderId = AppState.currentOrderId;
        // Clears the broadcasts sent so far, so the check below only sees the ones sent after the
        // new fix.
        shadowOf(AppRun.app()).clearBroadcastIntents();
        at(new String[] {"23.2", "113.3"});
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        AppRun.idle(500);
        boolean stored = false;
        for (com.zx.cwotc.bean.NaviInfo point : NaviDataDbUtil.getInstance(AppRun.app()).getNaviDataByOrderId(orderId))
        {
            // Passes if any stored point for the order has the new fix's coordinates.
            stored |= "23.2".equals(point.getNand()) && "113.3".equals(point.getEand());
        }
        assertTrue(stored);
        boolean told = false;
        for (Intent sent : shadowOf(AppRun.app()).getBroadcastIntents())
        {
            // The action string must match the app's exactly, as spelled here.
            told |= "com.zx.hwotc.INSERT_NAVI_DATA_ACATION".equals(sent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void otherPushMessagesAreNotifiedAndOpenTheMessage() throws Exception
    {
        run.launch();
        AppRun.idle(1000);
        // smsType 1 is not a listened order, so it goes to the notification shade instead of the
        // order card.
        push(1, "0", "明日城区限行");
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // Opens the screen the notification's content intent would open, by starting its saved
        // intent.
        Activity detail = run.start(shadowOf(shown.get(0).contentIntent).getSavedIntent());
        assertEquals(MessageCenterDetailActivity.class, detail.getClass());
        assertTrue(AppRun.screen(detail).contains("明日城区限行"));
    }
}
