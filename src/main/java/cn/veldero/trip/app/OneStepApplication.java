/*
 * Sets up libraries separately for each process the app runs in. onCreate first forces AppConfig's
 * static setup. The image loader and ShareSDK are set up only in the main process, the push
 * context in every process, and RongIM in the main and io.rong.push processes. The main process
 * also registers the custom message type, the input providers and the uncaught-exception handler,
 * and connects to RongIM when a user is logged in. onLowMemory frees the image memory cache, and
 * onTokenReceived stores a fetched token and connects with it.
 */
package cn.veldero.trip.app;

import android.content.Context;
import android.graphics.Bitmap;

import cn.welrevo.app.BaseApplication;
import cn.welrevo.utils.LogUtils;
import cn.sharesdk.framework.ShareSDK;
import cn.veldero.trip.R;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.entity.RefreshMessage;
import cn.veldero.trip.entity.UserInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.leakcanary.RefWatcher;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imkit.widget.provider.VoiceInputProvider;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.ipc.RongExceptionHandler;
import io.rong.push.PushContext;

public class OneStepApplication extends BaseApplication {

    private RefWatcher refWatcher;

    /**
     * Sets the field to RefWatcher.DISABLED on first use, and nothing else in this class assigns
     * it, so leak watching stays off. The context must belong to this application or the cast
     * throws ClassCastException.
     */
    public static synchronized RefWatcher getRefWatcher(Context context) {
        OneStepApplication application = (OneStepApplication) context.getApplicationContext();
        if (application.refWatcher == null) {
            application.refWatcher = RefWatcher.DISABLED;
        }
        return application.refWatcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Triggers the static initialization of AppConfig
        AppConfig.initialize();

        if (isMainProcess) {
            getRefWatcher(this);
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the
            // memory of decoded bitmaps.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.default_bg_color)
                    .showImageForEmptyUri(R.drawable.default_bg_color)
                    .build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options)
                    .threadPoolSize(3).build();
            ImageLoader.getInstance().init(config);

            ShareSDK.initSDK(this);//分享
            ShareSDK.setConnTimeout(20000);
            ShareSDK.setReadTimeout(20000);
        }

        PushContext.getInstance().init(this);

        // isMainProcess and processName come from BaseApplication. The same onCreate runs in every
        // process of the app, so each branch limits its work to the process that needs it.
        if (isMainProcess || "io.rong.push".equals(processName)) {

            RongIM.init(this);
            if (isMainProcess) {

                RongImManager.init(this);

                RongImManager.getInstance().setInputProviders();

                //注册一个IM 刷新消息类型的
                try {
                    RongIMClient.registerMessageType(RefreshMessage.class);
                } catch (AnnotationNotFoundException e) {
                    e.printStackTrace();
                }

                LogUtils.logDebug("RongCloud init Event");
                // 用户信息方法
                RongUserInfoManager.init(this);
                //可选输入面板 绑定
                RongIM.getInstance();
                RongIM.setPrimaryInputProvider(new TextInputProvider(RongContext.getInstance()));
                RongIM.getInstance();
                RongIM.setSecondaryInputProvider(new VoiceInputProvider(RongContext.getInstance()));
                // Replaces the process-wide default uncaught exception handler, so any handler set
                // earlier is no longer the default.
                Thread.setDefaultUncaughtExceptionHandler(new RongExceptionHandler(this));

                // With a stored token the client connects at once; otherwise the token is
                // requested for the user's uuid and handled by UserRcTokenCallback.
                UserInfo loginUser = AppPreferences.getLoginUser();
                if (loginUser != null) {
                    String token = AppPreferences.getRcToken();
                    if (token != null) {
                        RongIM.connect(token, new ImConnectCallback(this));
                    } else {
                        UserApi userApi = new UserApi();
                        userApi.getRongCloudToken(loginUser.uuid, new UserRcTokenCallback(this));
                    }
                }
            }

            LogUtils.logDebug("RongIM init!");
        }
        com.umeng.analytics.c.a(false);
        com.umeng.analytics.a.a(true);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        LogUtils.logError("onLowMemory");

        if (isMainProcess) {
            // Guarded because the image loader is only initialized in the main process.
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    /**
     * Saves the token before connecting, which is the value onCreate checks through getRcToken.
     * Any exception is printed and swallowed.
     */
    static void onTokenReceived(String token) {
        try {
            LogUtils.logError("---------onSuccess gettoken----------");

            AppPreferences.setRcToken(token);
            RongIM.connect(token, new LoggingConnectCallback());
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }



}
