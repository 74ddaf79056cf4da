/*
 * Long-running background service that owns location tracking, reverse geocoding, push
 * registration and the local static-data tables. onCreate opens the shared preference file and
 * DAOs, fills the list of static data types, seeds per-type dataPrepared flags, then starts
 * location updates, registers the network and app-entry receiver and starts push. The helper
 * classes in this package carry out its work: the location listener decides uploads, and runnables
 * started here, each on a new thread, make the network calls, sharing package-private fields such
 * as prefs, lastLocation, isInserting and insertIndex. onDestroy releases the location client,
 * receiver and geocoder and then starts the service again.
 */
package com.zx.cwotc.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.zx.cwotc.baidupush.PushHelper;
import com.zx.cwotc.config.NaviDataDbUtil;
import com.zx.cwotc.config.SysStaticDataDbUtil;
import com.zx.cwotc.config.SystemConfigDataDbUtil;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.util.DatabaseCopier;
import com.zx.cwotc.util.DistanceHelper;
import com.zx.cwotc.util.LocationUtil;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SysStaticDataService extends Service
{

    /**
     * Time of the last upload attempt made while lastLocation was null; 0 until the first attempt.
     */
    long lastLocationRequestTime = 0;
    public SysLocationListener locationListener;
    LocationClient locationClient;
    private LocationClientOption locationOption;
    /**
     * Last location the server accepted; null until an upload succeeds, and required to be
     * non-null by checkLocationDistance.
     */
    BDLocation lastLocation;
    GeoCoder geoCoder;
    public static String currentAddress = "";
    public static String currentProvince = "";
    public static String currentCity = "";
    public static String currentDistrict = "";
    /**
     * Null until the first geocode result with a non-empty city.
     */
    public static String selectedCity;
    private BroadcastReceiver networkReceiver;
    /**
     * Shared upload distance threshold; 0 means not yet known, which makes the listener and
     * receiver fetch it from the server.
     */
    public static int uploadDistance = 0;
    SystemConfigDataDbUtil configDao;
    NaviDataDbUtil naviInfoDao;
    List<String> staticDataTypes;
    SysStaticDataDbUtil staticDataDao;
    SharedPreferences prefs;
    private long locationIntervalMs = 30 * 1000;
    /**
     * True while an entry check, version check or static-data download is running; keeps
     * EnterApplicationCheckTask from starting another.
     */
    boolean isInserting = false;
    /**
     * Number of finished fetches started by the version task, compared with
     * staticDataTypes.size().
     */
    int insertIndex = 0;

    /**
     * Starts one download for a type on a new thread; isNotLastType true keeps it out of the
     * insertIndex count.
     */
    final void fetchStaticData(final String codeType, final boolean isNotLastType)
    {
        new Thread(new StaticDataFetchTask(this, codeType, isNotLastType)).start();
    }

    /**
     * Returns true at the first ASCII letter; digits, '.' and '-' pass, e.g. "39.91" gives false
     * and "1.0E-5" true. A null num throws.
     */
    boolean containsLetter(String num)
    {
        boolean result = false;
        char[] charNum = num.toCharArray();
        for (char c : charNum)
        {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
            {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Registers with Baidu push using the api_key value that PushHelper.getMetaValue returns.
     */
    private void startPush()
    {
        // login push service
        PushManager.startWork(ToastUtil.getContext(), 0, PushHelper.getMetaValue(ToastUtil.getContext(), "api_key"));
    }

    /**
     * These four types are the ones downloaded, flagged and counted; insertIndex must reach this
     * size to finish a version reload.
     */
    private void initStaticDataTypes()
    {
        staticDataTypes.add("ANDROID_LOAD_PICTURE_WO");
        staticDataTypes.add("BANK_TYPE");
        staticDataTypes.add("COMMENT_LEVEL_GOOD");
        staticDataTypes.add("QUERY_ACCOUNT");
    }

    private void initGeoCoder()
    {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener(this));
    }

    /**
     * One receiver handles both the app-entry broadcast from BaseApplication and connectivity
     * changes.
     */
    private void registerReceivers()
    {
        networkReceiver = new NetworkChangeReceiver(this);
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("com.zx.hwotc.ENTER_APPLICATION");
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkFilter);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding returns no interface; the service is used through startService.
        return null;
    }

    final void checkEnterApplication()
    {
        new Thread(new EnterApplicationCheckTask(this)).start();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        locationListener = new SysLocationListener(this);
        prefs = ToastUtil.getContext().getSharedPreferences("cwotcShareperference", Context.MODE_MULTI_PROCESS);
        AppState.currentOrderId = prefs.getLong("mOrderId", -1);
        staticDataTypes = new ArrayList<String>();
        staticDataDao = SysStaticDataDbUtil.getInstance(this);
        naviInfoDao = NaviDataDbUtil.getInstance(this);
        configDao = SystemConfigDataDbUtil.getInstance(this);
        initStaticDataTypes();
        // When copyDatabase returns true, each type's dataPrepared flag is set from whether its
        // rows already exist, so checkStaticDataPrepared refetches only types without data.
        if (DatabaseCopier.copyDatabase("SysStaticData.db"))
        {
            SharedPreferences.Editor editor = prefs.edit();
            for (String dataType : staticDataTypes)
            {
                editor.putBoolean(dataType + "dataPrepared", staticDataDao.isExistInSysStaticDataByType(dataType));
            }
            editor.commit();
        }
        // Preferences, DAOs and the type list are ready before location starts, since the listener
        // and receiver use them.
        startLocation();
        registerReceivers();
        startPush();
    }

    final void checkStaticDataVersion()
    {
        new Thread(new StaticDataVersionTask(this)).start();
    }

    public void startLocation()
    {
        initGeoCoder();
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);
        locationOption.setCoorType("bd09ll");
        // Fixes are requested every 60 seconds in bd09ll coordinates with GPS on.
        locationOption.setScanSpan(60 * 1000);
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    protected void fetchDistanceConfig(final BDLocation location)
    {

        new Thread(new DistanceConfigTask(this, location)).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null && intent.getAction() != null)
        {
            AppLog.debug("SysStaticDataService", "onStartCommand" + intent.getAction());
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent can
        // then be null, hence the check above.
        return START_STICKY;
    }

    /**
     * For each type, refetches when the table has no rows, or deletes and refetches when rows
     * exist but the dataPrepared flag is false. These fetches pass true and leave insertIndex
     * alone; isInserting and EnterApplication are reset right after the fetches are started,
     * without waiting for them to finish.
     */
    protected void checkStaticDataPrepared()
    {
        // 检查静态数据是否已表中是否有数据，如果没有则从网络中获取
        // 判断类型的是否是准备过了
        for (String dataType : staticDataTypes)
        {
            boolean typeIsExist = staticDataDao.isExistInSysStaticDataByType(dataType);
            if (!typeIsExist)
            {
                Log.d("SysStaticDataService", "checkStaticDataPrepared dbUtil");
                fetchStaticData(dataType, true);
            } else
            {
                boolean dataPrepared = prefs.getBoolean(dataType + "dataPrepared", false);
                AppLog.debug("SysStaticDataService", dataType + "：dataPrepared：" + dataPrepared);
                if (!dataPrepared)
                {
                    AppLog.debug("SysStaticDataService", "if (!dataPrepared)：" + dataPrepared);
                    // 数据未准备好时先删除该类型的数据，再重新获取
                    staticDataDao.deleteSysStaticDataByType(dataType);
                    fetchStaticData(dataType, true);
                }

            }
        }// End Of Foreach

        isInserting = false;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("EnterApplication", false);
        editor.commit();
        AppLog.debug("SysStaticDataService", "isInserting:" + isInserting);

    }

    // 检测基于上次定位距离是否大于设定值
    public void checkLocationDistance(BDLocation location)
    {

        // lastLocation must be non-null; callers reach this only after an upload has succeeded.
        double distance = DistanceHelper.getDistance(lastLocation.getLatitude(), lastLocation.getLongitude(), location.getLatitude(), location.getLongitude());
        AppLog.debug("SysStaticDataService", "distance:" + distance);
        // Uploads only when the distance is strictly greater than the threshold; e.g. with
        // uploadDistance 500, a distance of 500 does not upload but 501 does.
        if (distance > uploadDistance)
        {
            uploadLocation(location);
        }
    }

    public void uploadLocation(final BDLocation location)
    {
        if (AppState.loggedIn)
        {
            AppLog.debug("SysStaticDataService", "post location ing");
            // Each call starts its own thread, so a later fix can start another upload before this
            // one finishes.
            new Thread(new LocationUploadTask(this, location)).start();
        }
    }

    @Override
    public void onDestroy()
    {
        // locationClient is set to null after stopping, so a repeated onDestroy skips this block.
        if (locationClient != null)
        {
            locationClient.unRegisterLocationListener(locationListener);
            LocationClientOption option = new LocationClientOption();
            if (LocationUtil.isLocationEnabled(getApplicationContext()))
            {
                option.setOpenGps(false);
            }
            locationClient.stop();
            locationClient = null;
        }
        if (networkReceiver != null)
        {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        geoCoder.destroy();
        AppLog.debug("SysStaticDataService", "onDestroy");

        // 重启Service
        startService(new Intent(this, SysStaticDataService.class));
        super.onDestroy();
    }
}
