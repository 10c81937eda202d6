/*
 * Runs once at application start to set up process-wide state. It keeps the application context in
 * a static field and starts push registration only if the "i_read" preference is non-empty. It
 * also configures AutoSize screen adaptation with logging listeners, and builds and starts one
 * Volley RequestQueue exposed as a static field. initPushService is public and static so it can be
 * run later, but it reads appContext and so needs onCreate to have run first.
 */
package cn.melmeto;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import java.io.File;
import java.util.Locale;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.AutoSizeLog;

/**
 * 初始化
 */
public class BaseApplication extends Application {

    public static RequestQueue requestQueue;

    public static Context appContext;

    /**
     * 初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else because initPushService, called just below, reads it.
        appContext = this;

        //判断有没有点同意
        String i_deviceID = appContext.getSharedPreferences("BaseUser", MODE_PRIVATE).getString("i_read", "");
        // A missing key yields "", so push stays off until that value has been stored.
        if (!TextUtils.isEmpty(i_deviceID)) {
            initPushService();
        }

        //适配
        AutoSize.initCompatMultiProcess(this);
        // The listener only writes debug log lines before and after each adaptation and changes no
        // sizes.
        AutoSizeConfig.getInstance().setCustomFragment(false).setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
            }
        });

        //初始化
        Context appContext = this.getApplicationContext();
        BasicNetwork stack = new BasicNetwork(new HurlStack());
        File cacheDir = new File(appContext.getCacheDir(), "volley");
        // Responses are cached on disk under cacheDir/volley with Volley's default size limit, and
        // HurlStack sends requests through HttpURLConnection.
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        RequestQueue newRequestQueue = new RequestQueue(cache, stack);

        // 启动缓存调度线程和网络调度线程
        newRequestQueue.start();
        // The static field is assigned only after start(), so readers never get a queue whose
        // dispatchers are not running.
        requestQueue = newRequestQueue;
    }

    //推送服务
    public static void initPushService() {

        // 创建推送服务
        PushServiceFactory.init(appContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous. The device id is written to "Store" only on success, and a
        // failure leaves any earlier value as it was.
        pushService.register(appContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // 初始化成功回调
                appContext.getSharedPreferences("Store", MODE_PRIVATE).edit().putString("i_deviceID", pushService.getDeviceId()).apply();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });

        // Notification channels exist only from API 26. Running again with the same id "1" updates
        // name and description, but the first call's importance, lights and vibration remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "1";
            String name = "消息推送";
            String description = "接收消息";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Wait 100 ms, then alternate on and off: on 200, off 300, on 400, off 500, on 400,
            // off 300, on 200, off 400.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }
    }
}
