/*
 * Sets up process-wide state when the app process starts: static handles to the main thread,
 * looper and handler, the image loader, and login state copied from stored preferences into
 * AppState. onCreate records these handles in every process, then, only in the main process,
 * copies bundled databases, starts SysStaticDataService, sets the shared preference flags
 * EnterApplication and isLoadLocation, and sends the ENTER_APPLICATION broadcast that the
 * service's receiver acts on. The EnterApplication flag is committed before the broadcast is sent,
 * so the receiving side reads true. getInstance and the static getters return null or -1 until
 * onCreate has run.
 */
package com.zx.cwotc.manager;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.baidu.mapapi.SDKInitializer;
import com.zx.cwotc.config.LocalDataCleaner;
import com.zx.cwotc.constant.AppState;
import com.zx.cwotc.service.SysStaticDataService;
import com.zx.cwotc.util.DatabaseCopier;
import com.zx.cwotc.util.AppLog;
import com.zx.cwotc.util.StringCheckUtil;
import com.zx.cwotc.util.ToastUtil;

import java.io.File;
import java.util.List;

public class BaseApplication extends Application
{
    /**
     * Stays -1 until onCreate sets it; getCurrentProcessName matches it against the pids of
     * running processes, so before onCreate no process name can be found.
     */
    private static int processId = -1; // 主进程id
    private static Handler mainHandler;
    private static Thread mainThread;
    private static Looper mainLooper;
    private static BaseApplication instance;
    private SharedPreferences sharedPrefs;
    /**
     * Evaluated once, when the class is loaded.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();
    /**
     * Image disk cache folder under external storage, ending with a separator, e.g. <external
     * storage>/com.zx.hwotc/ImageLoader/.
     */
    public static final String imageCacheDir = externalStorageDir + File.separator + "com.zx.hwotc" + File.separator + "ImageLoader" + File.separator;
    private LocalDataCleaner localDataCleaner = null;

    public static BaseApplication getInstance()
    {
        return instance;
    }

    /**
     * Configures the global ImageLoader singleton: background threads at priority 3, one cached
     * size per image in memory, a disk cache in imageCacheDir, and the newest queued request
     * served first (LIFO); onCreate calls it only in the main process.
     */
    public static void initImageLoader(Context context)
    {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
        builder.threadPriority(3);
        builder.denyCacheImageMultipleSizesInMemory();
        builder.diskCache(new UnlimitedDiskCache(new File(imageCacheDir)));
        // 52428800 bytes is 50 × 1024 × 1024.
        builder.diskCacheSize(52428800);
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder.writeDebugLogs();
        ImageLoader.getInstance().init(builder.build());
    }

    public static int getProcessId()
    {
        return processId;
    }

    public static Looper getMainThreadLooper()
    {
        return mainLooper;
    }

    /**
     * Finds this process's name by scanning the running processes for the pid stored in processId;
     * returns null when the list is null or no entry matches, and onCreate treats null like a
     * non-main process.
     */
    private String getCurrentProcessName()
    {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();
        if (procList != null)
        {
            for (ActivityManager.RunningAppProcessInfo proc : procList)
            {
                if (proc.pid == processId)
                {
                    AppLog.debug("BaseApplication", "processName:" + proc.processName);
                    return proc.processName;
                }
            }
        }
        return null;
    }

    /**
     * 加载保存的登录信息
     */
    private void loadLoginInfo()
    {
        // The "register" file holds the saved login; missing keys read as empty strings, which the
        // checks below treat as absent.
        SharedPreferences sp = getSharedPreferences("register", MODE_PRIVATE);
        String tokenId = sp.getString("tokenId", "");
        String phoneNumber = sp.getString("phoneNumber", "");
        // 缓存信息：tokenId、手机号
        if (tokenId != null && !"".equals(tokenId))
        {
            AppState.tokenId = tokenId;
        }
        if (phoneNumber != null && !"".equals(phoneNumber))
        {
            AppState.userPhone = phoneNumber;
        }
        AppLog.warn("BaseApplication", "phoneNumber:" + phoneNumber);

        // Both tokenId and phone number must be non-empty before uploads are enabled.
        // uploadLocation does nothing while loggedIn is false. userId defaults to 0 when
        // absent.
        if (tokenId != null && phoneNumber != null && !"".equals(tokenId) && !"".equals(phoneNumber))
        {
            AppState.loggedIn = true;
            AppState.userId = sp.getLong("userId", 0L);
            AppState.userName = sp.getString("userName", "");
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AppLog.debug("BaseApplication", "onCreate");
        // Runs in every process, before the main-process check, so the map SDK is initialised
        // wherever the app runs.
        SDKInitializer.initialize(getApplicationContext());
        // 获得主线程id
        processId = android.os.Process.myTid();
        // 获得主线程
        mainThread = java.lang.Thread.currentThread();
        // 创建主线程转发handler
        mainHandler = new Handler();
        // 主线程Looper对象
        mainLooper = this.getMainLooper();
        // Set in every process, so getInstance works in secondary processes too.
        instance = this;

        // Application.onCreate runs in every process of this app. The setup below runs only in the
        // one whose name equals the package name. processId comes from myTid() on the main thread,
        // where the thread id equals the process id, so getCurrentProcessName can match it against
        // proc.pid.
        String processName = getCurrentProcessName();
        if (!StringCheckUtil.isEmpty(processName) && processName.equals(getPackageName()))
        {

            // Copies the four bundled databases; SysStaticDataService calls copyDatabase again for
            // SysStaticData.db and uses its boolean result.
            DatabaseCopier.copyDatabase("SysStaticData.db");
            DatabaseCopier.copyDatabase("SystemConfigData.db");
            DatabaseCopier.copyDatabase("CityData.db");
            DatabaseCopier.copyDatabase("CityAddress.db");
            // Starting the service makes its onCreate begin location updates and register the
            // receiver for the ENTER_APPLICATION broadcast sent below.
            startService(new Intent(ToastUtil.getContext(), SysStaticDataService.class));
            // Same file and multi-process mode that SysStaticDataService opens, so both read
            // mOrderId and EnterApplication; -1 means no current order, the value
            // SysLocationListener checks before storing track points.
            sharedPrefs = getSharedPreferences("cwotcShareperference", Context.MODE_MULTI_PROCESS);
            AppState.currentOrderId = sharedPrefs.getLong("mOrderId", -1);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("EnterApplication", true);
            editor.putBoolean("isLoadLocation", true);
            // commit writes synchronously, so the flags are stored before the broadcast goes out.
            editor.commit();
            Intent intent = new Intent();
            intent.setAction("com.zx.hwotc.ENTER_APPLICATION");
            // NetworkChangeReceiver answers this action by starting EnterApplicationCheckTask,
            // which reads the EnterApplication flag committed above.
            sendBroadcast(intent);
            initImageLoader(this);
            loadLoginInfo();
        }

    }

    @Override
    public void onTerminate()
    {
        // Builds a new LocalDataCleaner from the application context and clears local data through
        // clearAll after the framework call.
        super.onTerminate();
        // 关闭程序时清理数据
        localDataCleaner = new LocalDataCleaner(getApplicationContext());
        localDataCleaner.clearAll();
    }
}
