/*
 * Drives the toolbox map tools and the map screens started directly, under Robolectric, with a new
 * AppRun per test from the instance field and the backend set up once for the class. toolbox and
 * tool take a logged-in driver to a tool's screen by its grid position. markers reads a screen's
 * map markers by z-index through reflection, tap converts a map point into view coordinates, and
 * network switches the emulated connection and broadcasts the change. The tests cover search
 * results across list, pager and markers, navigating and dialling from rows and from the marker
 * detail, offline searching, the area picker's result, and map zoom.
 */
package com.zx.cwotc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zx.cwotc.adapter.PoiListAdapter;
import com.zx.cwotc.bean.CityAddressBean;
import com.zx.cwotc.bean.MyPoiInfo;
import com.zx.cwotc.ui.map.BNavigatorActivity;
import com.zx.cwotc.ui.map.MapViewActivity;
import com.zx.cwotc.ui.map.MyNearbyMapActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyMapJobsTest
{
    @BeforeClass
    public static void backend()
    {
        AppRun.backend();
    }

    /**
     * JUnit creates a new test instance for every test method, so each test gets its own AppRun.
     */
    private final AppRun run = new AppRun();

    /** A logged-in driver opens the toolbox (百宝箱) from the personal centre. */
    private Activity toolbox() throws Exception
    {
        Activity index = run.login("13800000001");
        index.findViewById(R.id.personCenterRB).performClick();
        AppRun.idle(500);
        // ll_my_neighbourin on the personal-centre tab opens the toolbox; up to 8 s is allowed for
        // that screen to appear.
        index.findViewById(R.id.ll_my_neighbourin).performClick();
        return run.follow(8000);
    }

    /** Taps the tool at that place of the toolbox grid and returns the screen it opens. */
    private Activity tool(Activity box, int position) throws Exception
    {
        ((AdapterView<?>) box.findViewById(R.id.neighbouringGV)).performItemClick(null, position, position);
        // The grid position is passed as both position and id; the new screen gets 0.8 s of idle
        // time before it is returned.
        Activity next = run.follow(8000);
        AppRun.idle(800);
        return next;
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(Activity screen, int zIndex) throws Exception
    {
        // overlays is a private field of BaiduMap, so it is read by reflection; if that name
        // changes, the lookup fails with NoSuchFieldException.
        java.lang.reflect.Field field = BaiduMap.class.getDeclaredField("overlays");
        field.setAccessible(true);
        List<Marker> out = new ArrayList<>();
        for (Object overlay : (List<Object>) field.get(((MapView) screen.findViewById(R.id.mapView)).getMap()))
        {
            // The tests tell markers apart by z-index: 1 to 10 for numbered results, 0 for the
            // extra page result and the centre pin, and 11 for the fix on the road tool.
            if (overlay instanceof Marker && ((Marker) overlay).getZIndex() == zIndex)
            {
                out.add((Marker) overlay);
            }
        }
        // Markers keep the overlay list's order; the list is empty when none match.
        return out;
    }

    /** A finger tap on the map view at that point (the map stand-in's projection: zoom 18 is 1 m a pixel). */
    private static void tap(Activity screen, LatLng point)
    {
        MapView view = (MapView) screen.findViewById(R.id.mapView);
        MapStatus status = view.getMap().getMapStatus();
        // Metres per pixel double for each zoom level below 18: zoom 17 gives 2 and zoom 16 gives
        // 4.
        double mpp = Math.pow(2, 18 - status.zoom);
        // The east offset in metres is degrees × 111320 × cos(latitude); for example, 0.001° east
        // at latitude 39.9° and zoom 17 is about 85.4 m, so 42.7 px right of centre.
        float x = (float) (view.getWidth() / 2 + (point.longitude - status.target.longitude) * 111320
                * Math.cos(Math.toRadians(status.target.latitude)) / mpp);
        // Screen y grows downward, so a point north of the target gets a smaller y; one degree of
        // latitude is taken as 110540 m.
        float y = (float) (view.getHeight() / 2 + (status.target.latitude - point.latitude) * 110540 / mpp);
        // Only an ACTION_UP is sent, straight to the view's onTouchEvent, with times of 0.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle(200);
    }

    private static void network(boolean up)
    {
        ConnectivityManager manager = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; passing true installs a connected Wi-Fi
        // network instead.
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast lets the app's receivers react to the change during the 300 ms of idle
        // time that follows.
        AppRun.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRun.idle(300);
    }

    @Test
    public void roadToolOpensTheTrafficMapAtTheCurrentFixWithoutASearch() throws Exception
    {
        // Tool 0 opens the traffic map with no keyword, so no list adapter is ever set.
        Activity road = tool(toolbox(), 0);
        assertTrue(road instanceof MyNearbyMapActivity);
        assertEquals(View.VISIBLE, road.findViewById(R.id.mapRL).getVisibility());
        assertEquals("", ((EditText) road.findViewById(R.id.keyET)).getText().toString());
        assertNull(((ListView) road.findViewById(R.id.listView)).getAdapter());
        MapStatus status = ((MapView) road.findViewById(R.id.mapView)).getMap().getMapStatus();
        assertEquals(18f, status.zoom, 0f);
        // The map is centred on the app's last fix at zoom 18, with a single fix marker at z-index
        // 11.
        assertEquals(MapViewActivity.curLocation.getLatitude(), status.target.latitude, 1e-9);
        assertEquals(1, markers(road, 11).size());
    }

    @Test
    public void gasStationSearchShowsThePoisWithin5kmInListPagerAndMapWithTheNextPage() throws Exception
    {
        Activity map = tool(toolbox(), 1);
        assertEquals("加油站", ((EditText) map.findViewById(R.id.keyET)).getText().toString());
        String screen = AppRun.screen(map);
        assertTrue(screen, screen.contains("1.东单加油站\n  1km\n  北京市东城区东单北大街"));
        // Results come ten to a page, shown in the list, in the pager and as markers numbered 1 to
        // 10.
        assertEquals(10, ((ListView) map.findViewById(R.id.listView)).getAdapter().getCount());
        ViewPager pager = (ViewPager) map.findViewById(R.id.locationDetailVP);
        assertEquals(10, pager.getAdapter().getCount());
        for (int i = 1; i <= 10; i++)
        {
            assertEquals(1, markers(map, i).size());
        }
        // 11 stations lie within 5 km (not the one in Shanghai): the 11th comes on page 1 as a plain marker
        List<Marker> next = markers(map, 0);
        assertEquals(1, next.size());
        MyPoiInfo far = (MyPoiInfo) next.get(0).getExtraInfo().get("poiInfo");
        assertTrue(far.name, far.name.endsWith("加油站") && !screen.contains(far.name));

        // These two taps switch to the map with the pager showing.
        map.findViewById(R.id.btn_right_ll).performClick();
        map.findViewById(R.id.mapLocationIV).performClick();
        AppRun.idle(300);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Marker z-index n maps to pager page n − 1, so marker 3 selects page 2.
        tap(map, markers(map, 3).get(0).getPosition());
        assertEquals(2, pager.getCurrentItem());
        // The plain marker has no pager page; tapping it fills detailLL with that POI's name and
        // address instead.
        tap(map, far.location);
        assertEquals(View.VISIBLE, map.findViewById(R.id.detailLL).getVisibility());
        View detail = map.findViewById(R.id.detailLL);
        assertEquals(far.name, ((TextView) detail.findViewById(R.id.nameTV)).getText().toString());
        assertEquals(far.address, ((TextView) detail.findViewById(R.id.addressTV)).getText().toString());

        // a row of a POI without a position hides its distance; the next POI bound on that row shows its own
        PoiInfo nowhere = new PoiInfo();
        nowhere.name = nowhere.address = nowhere.phoneNum = "";
        PoiListAdapter adapter = new PoiListAdapter(map, Arrays.asList(nowhere, (PoiInfo) far), true);
        // The first row is bound into a fresh view; passing that view back in for index 1 checks
        // that the adapter resets the distance's visibility when it reuses a row.
        View row = adapter.getView(0, null, null);
        assertEquals(View.GONE, row.findViewById(R.id.distanceTV).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, row, null).findViewById(R.id.distanceTV).getVisibility());
    }

    @Test
    public void navigateFromAListRowOrTheMarkerDetailGoesToThatPoi() throws Exception
    {
        Activity map = tool(toolbox(), 1);
        ListView list = (ListView) map.findViewById(R.id.listView);
        // The list must have laid out its rows so that getChildAt(0) is the first result.
        assertTrue(list.getChildCount() > 1);
        list.getChildAt(0).findViewById(R.id.navigationLL).performClick();
        Activity navigator = run.follow(8000);
        assertTrue(navigator instanceof BNavigatorActivity);
        String screen = AppRun.screen(navigator);
        // The route ends at the first station's address, followed by its distance at one decimal.
        assertTrue(screen, screen.contains(" → 北京市东城区东单北大街  1.2公里"));

        map.findViewById(R.id.btn_right_ll).performClick();
        map.findViewById(R.id.mapLocationIV).performClick();
        AppRun.idle(300);
        // Read again after switching views; the plain marker carries its MyPoiInfo under poiInfo
        // in its extra info.
        MyPoiInfo far = (MyPoiInfo) markers(map, 0).get(0).getExtraInfo().get("poiInfo");
        tap(map, far.location);
        map.findViewById(R.id.navigateTV).performClick();
        screen = AppRun.screen(run.follow(8000));
        assertTrue(screen, screen.contains(" → " + far.address + "  "));
    }

    @Test
    public void callingAPoiDialsTheNumberOfItsRowOrSaysItHasNone() throws Exception
    {
        Activity parks = tool(toolbox(), 3);
        ListView list = (ListView) parks.findViewById(R.id.listView);
        // The first row has a number: a confirm dialog shows it, and OK dials it.
        list.getChildAt(0).findViewById(R.id.phoneLL).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("010-65300015", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        Intent dial = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65300015", dial.getDataString());

        // Every row is bound through the adapter with a null convert view, so rows off screen
        // count too; each row whose name ends with that car park gets its phone tapped, and having
        // no number it only raises a toast.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.nameTV)).getText().toString().endsWith("东直门停车场"))
            {
                row.findViewById(R.id.phoneLL).performClick();
            }
        }
        assertEquals("暂无联系电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheSearchOnlySaysSoAndRunsOnceItIsBack() throws Exception
    {
        // The toolbox is reached while online; the connection drops only before the tool opens.
        Activity box = toolbox();
        network(false);
        Activity map = tool(box, 4);
        // Opening the tool offline shows the no-network toast and leaves the list without an
        // adapter.
        assertEquals(AppRun.app().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) map.findViewById(R.id.listView);
        assertNull(list.getAdapter());
        network(true);
        // Once the connection is back, the search icon runs the search, which finds three results.
        map.findViewById(R.id.searchIV).performClick();
        AppRun.idle(500);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void returningFromTheAddressScreenTakesItsArea() throws Exception
    {
        // The app is launched, but no driver logs in for this test.
        run.launch();
        AppRun.idle(1500);
        // An empty key together with isDisStation makes the area field keyTV visible.
        Activity map = run.start(new Intent(AppRun.app(), MyNearbyMapActivity.class).putExtra("key", "")
                .putExtra("isDisStation", true));
        TextView area = (TextView) map.findViewById(R.id.keyTV);
        assertTrue(area.isShown());
        area.performClick();
        // The area field starts the picker for a result with request code 110.
        ShadowActivity.IntentForResult request = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(110, request.requestCode);
        // The picker is started from the captured intent, and its result is handed back to map by
        // hand with receiveResult.
        Activity picker = run.start(request.intent);
        // 全国 first, then the provinces in id order: 广东 is the 12th
        ((AdapterView<?>) picker.findViewById(R.id.gridView)).performItemClick(null, 11, 11);
        // Picking a province finishes the picker at once.
        assertTrue(picker.isFinishing());
        shadowOf(map).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("广东 全部 全部", area.getText().toString());
        CityAddressBean bean = CityAddressBean.getInstance();
        // With city and county left as 全部, all three ids equal the province's id.
        assertEquals(440000, bean.getProvinceId());
        assertEquals(440000, bean.getCityId());
        assertEquals(440000, bean.getCountyId());
    }

    @Test
    public void theGoodsMapsPublishButtonSelectsItsAuthorisedGoodsOwnersTab() throws Exception
    {
        run.launch();
        AppRun.idle(1500);
        // start_tag 2 opens the goods map.
        Activity map = run.start(new Intent(AppRun.app(), MapViewActivity.class).putExtra("start_tag", "2"));
        AppRun.idle(300);
        map.findViewById(R.id.mapPublishGoodsBT).performClick();
        // Publishing turns the authorised goods-owner tab text orange.
        assertEquals(map.getResources().getColor(R.color.orange),
                ((TextView) map.findViewById(R.id.authorGoodOwnerTV)).getCurrentTextColor());
    }

    @Test
    public void nearbyMapShowsTheFixAndZooms() throws Exception
    {
        // The position is set before launch; the finally block clears it because this class has no
        // @After.
        System.setProperty("cwotc.lat", "31.236");
        System.setProperty("cwotc.lng", "121.480");
        try
        {
            run.launch();
            AppRun.idle(1500);
            // start_tag 1 opens the nearby-vehicles map, centred on the fix at zoom 12.
            Activity map = run.start(new Intent(AppRun.app(), MapViewActivity.class).putExtra("start_tag", "1"));
            AppRun.idle(300);
            assertTrue(AppRun.screen(map).contains("附近车源"));
            BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
            assertEquals(31.236, baiduMap.getMapStatus().target.latitude, 1e-9);
            assertEquals(12f, baiduMap.getMapStatus().zoom, 0f);
            List<Marker> pin = markers(map, 0);
            assertEquals(1, pin.size());
            assertEquals(121.480, pin.get(0).getPosition().longitude, 1e-9);
            // Each zoom button moves one level: 12 → 13, then 13 → 12 → 11.
            map.findViewById(R.id.mapZoomInIV).performClick();
            assertEquals(13f, baiduMap.getMapStatus().zoom, 0f);
            map.findViewById(R.id.mapZoomOutIV).performClick();
            map.findViewById(R.id.mapZoomOutIV).performClick();
            assertEquals(11f, baiduMap.getMapStatus().zoom, 0f);
            // the pin that marks the centre opens no info window
            int views = ((MapView) map.findViewById(R.id.mapView)).getChildCount();
            // An info window would add a child to the MapView, so an unchanged child count means
            // none opened.
            tap(map, pin.get(0).getPosition());
            assertEquals(views, ((MapView) map.findViewById(R.id.mapView)).getChildCount());
            // another map screen opened on top and closed again leaves this one's map working
            run.start(new Intent(AppRun.app(), MapViewActivity.class).putExtra("start_tag", "1"));
            // The last controller belongs to the second map screen; taking it through pause, stop
            // and destroy and then zooming the first map from 11 to 12 shows that the first map
            // still responds.
            run.controllers.get(run.controllers.size() - 1).pause().stop().destroy();
            map.findViewById(R.id.mapZoomInIV).performClick();
            assertEquals(12f, baiduMap.getMapStatus().zoom, 0f);
        }
        finally
        {
            System.clearProperty("cwotc.lat");
            System.clearProperty("cwotc.lng");
        }
    }
}
