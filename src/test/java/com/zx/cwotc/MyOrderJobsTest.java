/*
 * Drives the driver's My Orders screens end to end under Robolectric, against the backend that
 * AppRun.backend() sets up once for the class. The j1 to j8 names fix the run order, and later
 * tests depend on the backend state that earlier ones leave behind. For example, j5 expects 4002
 * in transport because j3 started billing it. Each test logs in afresh with a new AppRun through
 * myOrders, which sets the position system properties that home() clears afterwards. The helpers
 * find the order list, locate an order's index and bind its row, read a TextView from an activity,
 * dialog or view, and simulate a finger drag on the list.
 */
package com.zx.cwotc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.navisdk.ui.routeguide.control.MapController;
import com.zx.cwotc.bean.MyOrderListItemBean;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.ui.IndexActivity;
import com.zx.cwotc.ui.map.BNavigatorActivity;
import com.zx.cwotc.ui.map.NaviLineMapActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Driver 13800000001's orders, in the order the tests move them on the backend: 4001 and 4002 wait for billing, 4000 is
 * delivered, 3999 finished; billing puts 4002 (from the detail) and 4001 (from the list) in transport, 4001 is then
 * delivered, 4000 appraised.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp")
public class MyOrderJobsTest
{
    @BeforeClass
    public static void backend()
    {
        // Runs once before any test, and the order data it holds is not reset between tests, which
        // is why the method order is fixed.
        AppRun.backend();
    }

    @After
    public void home()
    {
        // Clearing both position properties after every test stops one test's position, including
        // the one j4 moves mid-test, from reaching the next test.
        System.clearProperty("cwotc.lat");
        System.clearProperty("cwotc.lng");
    }

    /** The driver logs in and opens My Orders, at this position (latitude, longitude). */
    private static Activity myOrders(AppRun run, String lat, String lng) throws Exception
    {
        // Set before login so that the screens opened below see this position rather than one left
        // over from before.
        System.setProperty("cwotc.lat", lat);
        System.setProperty("cwotc.lng", lng);
        Activity index = run.login("13800000001");
        index.findViewById(R.id.myOrderRB).performClick();
        // Gives the My Orders tab 1.5 s of idle time so its list is filled before callers query
        // it.
        AppRun.idle(1500);
        return index;
    }

    private static ListView list(Activity index)
    {
        // The search starts from the grandparent of the tv_guid1 tab header, so it stays inside
        // the view tree that holds the tabs instead of returning the first mylistview anywhere in
        // the activity.
        return (ListView) ((View) index.findViewById(R.id.tv_guid1).getParent().getParent()).findViewById(R.id.mylistview);
    }

    private static int position(Activity index, long orderId)
    {
        // A linear scan over the adapter's items; the list is looked up again on every pass, so
        // the result reflects whatever the list holds at call time.
        for (int i = 0; i < list(index).getCount(); i++)
        {
            if (((MyOrderListItemBean) list(index).getItemAtPosition(i)).getOrderId() == orderId)
            {
                // The first match wins, so duplicate order ids would give the lowest index.
                return i;
            }
        }
        // -1 means the order is not in the list; row() turns this into null, which the tests use
        // to assert that an order sits on the other tab.
        return -1;
    }

    /** The order's row as the list binds it, or null when the list does not hold the order. */
    private static View row(Activity index, long orderId)
    {
        int at = position(index, orderId);
        // Passing a null convert view makes the adapter bind a fresh row, so this works for rows
        // that are scrolled off screen or never laid out.
        return at < 0 ? null : list(index).getAdapter().getView(at, null, list(index));
    }

    private static String text(Object screen, int id)
    {
        // Dialog and View are searched through their own findViewById; anything that is neither an
        // Activity nor a Dialog is cast to View.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id)
                : screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((View) screen).findViewById(id);
        // Returns null when the id is not in that tree; a found view that is not a TextView fails
        // with ClassCastException.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** A finger on the list drags it by dy pixels and lets go. */
    private static void drag(Activity index, int dy)
    {
        // The events go to the list's parent rather than the list, so the container around the
        // list receives the whole gesture.
        View view = (View) list(index).getParent();
        long t = SystemClock.uptimeMillis();
        // A downward drag starts near the top and an upward one lower down: dy -1000 gives y 250,
        // 200, -750, -750, while dy 1000 gives 50, 100, 1050, 1050.
        int y = dy > 0 ? 50 : 250;
        int[] ys = {y, y + dy / 20, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++)
        {
            // All four events share the same down time and event time t, and x stays at 100.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
        // 2.5 s of idle time lets any refresh or load-more started by the release complete.
        AppRun.idle(2500);
    }

    @Test
    public void j1MyOrdersListsInProgressAndHistoryAndOpensTheDetail() throws Exception
    {
        AppRun run = new AppRun();
        Activity index = myOrders(run, "31.2286", "121.4554");
        View row = row(index, 4001);
        assertEquals("待计费", text(row, R.id.tv_orderState));
        assertEquals("150.50元", text(row, R.id.tv_tranMoney));
        assertEquals("运输计费", text(row, R.id.tv_orderOP2));
        // 4000 is delivered, so it is absent from the in-progress tab that opens first.
        assertNull(row(index, 4000));
        // Scrolls to the last row, then drags up past it to ask for another page; the backend has
        // no more, which the toast reports.
        list(index).setSelection(list(index).getCount() - 1);
        AppRun.idle(200);
        drag(index, -1000);
        assertEquals("没有数据了！", ShadowToast.getTextOfLatestToast());

        // tv_guid2 switches to the history tab, where 4001 (still waiting for billing) is absent
        // and 4000 and 3999 appear.
        index.findViewById(R.id.tv_guid2).performClick();
        AppRun.idle(1500);
        assertNull(row(index, 4001));
        assertEquals("评价订单", text(row(index, 4000), R.id.tv_orderOP2));
        // 3999 is finished, so its row hides the two-button bar.
        assertEquals(View.GONE, row(index, 3999).findViewById(R.id.ll_twoBtn).getVisibility());
        list(index).performItemClick(null, position(index, 3999), 0);
        Activity detail = run.follow(3000);
        AppRun.idle(1000);
        assertEquals("3999", text(detail, R.id.tv_orderNum_value));
        assertEquals("265.00元", text(detail, R.id.tv_tranMoney));
    }

    @Test
    public void j2OrderDetailShowsItsStopsAndDialsAContact() throws Exception
    {
        AppRun run = new AppRun();
        // A different position from j1; every test that works on 4002 uses this one.
        Activity index = myOrders(run, "23.0966", "113.3245");
        list(index).performItemClick(null, position(index, 4002), 0);
        Activity detail = run.follow(3000);
        AppRun.idle(1000);
        assertEquals("98.50元", text(detail, R.id.tv_tranMoney));
        assertEquals("陈经理", text(detail, R.id.tv_linkName_start));
        ViewGroup stops = detail.findViewById(R.id.ll_betweenAddress);
        // 4002 has exactly one intermediate stop, bound into ll_betweenAddress.
        assertEquals(1, stops.getChildCount());
        assertEquals("广州市海珠区阅江西路222号", text(stops, R.id.tv_currentAdress));
        // Tapping the stop's phone opens a confirm dialog titled with that stop's contact, and OK
        // then starts the dial intent.
        stops.findViewById(R.id.ll_callPhone_between).performClick();
        Dialog dial = ShadowDialog.getLatestDialog();
        assertEquals("冯先生", text(dial, R.id.dialog_title));
        dial.findViewById(R.id.ok).performClick();
        // getNextStartedActivity takes the intent off the application's queue, so this is the one
        // started by the OK click.
        Intent call = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13700000025", call.getDataString());
    }

    @Test
    public void j3StartBillingFromTheDetailPutsTheOrderInTransport() throws Exception
    {
        AppRun run = new AppRun();
        Activity index = myOrders(run, "23.0966", "113.3245");
        list(index).performItemClick(null, position(index, 4002), 0);
        Activity detail = run.follow(3000);
        AppRun.idle(1000);
        // Starting billing from the detail must store the order id both in AppState and in the
        // shared preferences under mOrderId; j4 later checks that both return to -1 after
        // delivery.
        detail.findViewById(R.id.tv_orderOP2).performClick();
        assertEquals(NaviLineMapActivity.class, run.follow(3000).getClass());
        assertEquals(4002L, AppState.currentOrderId);
        assertEquals(4002L, AppRun.app().getSharedPreferences("cwotcShareperference", 0).getLong("mOrderId", -1));
    }

    @Test
    public void j4BillingFromTheListMetersTheFareUntilDelivery() throws Exception
    {
        AppRun run = new AppRun();
        Activity index = myOrders(run, "31.2286", "121.4554");
        // Here billing starts from the row's own button rather than from the detail screen.
        row(index, 4001).findViewById(R.id.tv_orderOP2).performClick();
        Activity map = run.follow(3000);
        AppRun.idle(1000);
        assertEquals(4001L, AppState.currentOrderId);
        // car type 3: 80 yuan for the first 5 km, then 4 yuan a km
        assertEquals("80", text(map, R.id.chargeTV));
        // Moving the position and running a minute of simulated time lets the map pick up the new
        // fix: 8.35 km gives 80 + (8.35 − 5) × 4 = 93.4, shown as 93.
        System.setProperty("cwotc.lat", "31.29");
        System.setProperty("cwotc.lng", "121.5058");
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        AppRun.idle(1000);
        // 8.35 km driven; the track is drawn and the map follows it to its last point
        assertEquals("93", text(map, R.id.chargeTV));
        // The camera target ends on the latitude that was just set.
        assertEquals(31.29, ((MapView) map.findViewById(R.id.mapView)).getMap().getMapStatus().target.latitude, 1e-9);

        // Arriving asks for confirmation; OK ends the order and returns to the index with My
        // Orders checked.
        map.findViewById(R.id.arriveTV).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Activity after = run.follow(8000);
        assertEquals(IndexActivity.class, after.getClass());
        assertTrue(((RadioButton) after.findViewById(R.id.myOrderRB)).isChecked());
        // The backend recorded exactly two track points for 4001.
        assertEquals(2, AppRun.backend().naviPoints.get(4001L).getAsJsonArray().size());
        assertEquals(-1L, AppState.currentOrderId);
        // The default here is 0, not -1, so the assertion only passes if -1 was actually written.
        assertEquals(-1L, AppRun.app().getSharedPreferences("cwotcShareperference", 0).getLong("mOrderId", 0));
        AppRun.idle(1000);
        after.findViewById(R.id.tv_guid2).performClick();
        AppRun.idle(1500);
        View row = row(after, 4001);
        // On the history tab 4001 now shows as delivered, with the metered fare and the distance
        // at one decimal (8.35 km is shown as 8.3).
        assertEquals("已送达", text(row, R.id.tv_orderState));
        assertEquals("93.00元", text(row, R.id.tv_tranMoney));
        assertEquals("8.3公里", text(row, R.id.tv_distance));
    }

    @Test
    public void j5ContinueNavigationCountsTheMapsFixAndNavigatesTheRoute() throws Exception
    {
        AppRun run = new AppRun();
        Activity index = myOrders(run, "23.0966", "113.3245");
        // 4002 is in transport only because j3 started its billing, so this test must run after
        // j3.
        assertEquals("运输中", text(row(index, 4002), R.id.tv_orderState));
        row(index, 4002).findViewById(R.id.tv_orderOP2).performClick();
        Activity map = run.follow(3000);
        AppRun.idle(1000);
        map.findViewById(R.id.arriveTV).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.arriv_tips), text(confirm, R.id.dialog_message));
        // Cancelling the arrival confirmation leaves the order in transport.
        confirm.findViewById(R.id.cancel).performClick();

        map.findViewById(R.id.btn_right_ll).performClick();
        Activity navigator = run.follow(3000);
        assertEquals(BNavigatorActivity.class, navigator.getClass());
        // The guidance screen lists the start, the single stop and the end, in that order.
        assertTrue(AppRun.screen(navigator).contains("广州市海珠区新港中路 → 广州市海珠区阅江西路222号 → 广州市天河区珠江新城"));
        int level = MapController.getInstance().getZoomLevel();
        navigator.findViewById(R.id.zoom_out_button).performClick();
        AppRun.idle(300);
        // One tap on zoom-out lowers the navigation map's level by exactly one.
        assertEquals(level - 1, MapController.getInstance().getZoomLevel());
        navigator.onBackPressed();
        assertTrue(navigator.isFinishing());
    }

    @Test
    public void j8AppraiseADeliveredOrderThenRefreshTheList() throws Exception
    {
        AppRun run = new AppRun();
        Activity index = myOrders(run, "31.2286", "121.4554");
        index.findViewById(R.id.tv_guid2).performClick();
        AppRun.idle(1500);
        // 4000 is delivered, so its second button opens the appraisal screen.
        row(index, 4000).findViewById(R.id.tv_orderOP2).performClick();
        Activity appraise = run.follow(3000);
        AppRun.idle(1000);
        assertEquals("王老板", text(appraise, R.id.tv_goodsOwner_Name));
        assertEquals(5f, ((RatingBar) appraise.findViewById(R.id.rb_appraise_press)).getRating(), 0);
        CheckBox first = appraise.findViewById(R.id.cb_deliver_goods_ontime);
        assertEquals("按时发货", first.getText().toString());
        first.performClick();
        appraise.findViewById(R.id.bt_appraise).performClick();
        AppRun.idle(1500);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(appraise.isFinishing());
        // The index activity is still on the history tab from above; dragging down refreshes it,
        // after which 4000 shows as finished.
        drag(index, 1000);
        assertEquals("已完成", text(row(index, 4000), R.id.tv_orderState));
    }
}
