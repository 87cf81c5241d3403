/*
 * Application entry point that sets up services for the whole process in onCreate. It installs a
 * crash handler, injects the environment and binds the MVP SDK to MainDispatcher. In debug builds
 * it adds leak detection. It then configures Bugly crash reporting and upgrade checks, and the
 * GalleryFinal image picker. The crash handler keeps the default handler that existed when the
 * instance was built, so it can destroy the environment and still pass the exception on.
 */
package com.valtaro.shipper.common;

import android.graphics.Color;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.oxandon.mvp.annotation.Dispatcher;
import com.oxandon.mvp.arch.impl.MvpSdk;
import com.oxandon.mvp.env.FoundEnvironment;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.valtaro.shipper.BuildConfig;
import com.valtaro.shipper.R;
import com.valtaro.shipper.common.log.TickLoggerProxy;
import com.valtaro.shipper.member.view.MainActivity;
import com.valtaro.skin.gallery.GlideImageLoader;
import com.valtaro.skin.gallery.GlidePauseOnScrollListener;
import com.valtaro.skin.listener.BuglyUpdateListener;

/**
 * 应用
 */
@Dispatcher(value = "MainDispatcher", live = false)
public class GlobalApplication extends MultiDexApplication {

    /**
     * The default handler is captured during field initialization, before onCreate replaces it, so
     * this holds the earlier handler; captured afterwards, it would point at the lambda below,
     * which would then call itself.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * 发生异常,打印堆栈并销毁环境,再交给原来的处理器(结束进程)
     */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (t, e) -> {
        e.printStackTrace();
        FoundEnvironment.destroy();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // The handler is installed first, so a crash in the setup steps below also destroys the
        // environment and reaches the earlier handler.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        FoundEnvironment.inject(this, false);
        MvpSdk.bind(MainDispatcher.class);

        if (FoundEnvironment.isDebug()) {
            // 内存泄露监测
            if (!LeakCanary.isInAnalyzerProcess(this)) {
                LeakCanary.install(this);
            }
        }

        // init third part
        initBugly(FoundEnvironment.getChannel());
        initGalleryFinal();

        //logs
        TickLoggerProxy.logs();
    }

    /**
     * init bugly
     *
     * @param channelId 渠道
     */
    private void initBugly(String channelId) {
        // Upgrade checks start 10 s after launch (10 * 1000 ms) with a one-hour check period (60 *
        // 60 * 1000 = 3,600,000 ms); upgrade dialogs are allowed only on MainActivity.
        Beta.initDelay = 10 * 1000L;
        Beta.autoCheckUpgrade = true;
        Beta.upgradeCheckPeriod = 60 * 60 * 1000L;
        Beta.upgradeStateListener = new BuglyUpdateListener(this);
        Beta.canShowUpgradeActs.add(MainActivity.class);

        // The same debug flag marks the device as a development device and turns on Bugly's debug
        // mode.
        Bugly.setIsDevelopmentDevice(this, FoundEnvironment.isDebug());
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel(channelId);
        Bugly.init(this.getApplicationContext(), BuildConfig.BUGLY_APP_ID, FoundEnvironment.isDebug(), strategy);
    }

    /**
     * init gallery finals
     */
    private void initGalleryFinal() {
        // The picker uses theme_blue for the title bar, the fab and selected checks, and white for
        // the title text, the icons and unselected checks.
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                // 标题栏背景色
                .setTitleBarBgColor(ContextCompat.getColor(getBaseContext(), R.color.theme_blue))
                // 标题栏文本颜色
                .setTitleBarTextColor(Color.WHITE)
                // 标题栏图标颜色
                .setTitleBarIconColor(Color.WHITE)
                // fab
                .setFabNornalColor(ContextCompat.getColor(getBaseContext(), R.color.theme_blue))
                .setFabPressedColor(Color.WHITE)
                // 选中按钮颜色
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(ContextCompat.getColor(getBaseContext(), R.color.theme_blue))
                .build();
        // Camera, editing, cropping, rotation and preview are all turned off, which leaves plain
        // image selection.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setEnableRotate(false)
                .setCropSquare(false)
                .setEnablePreview(false)
                .build();

        GlideImageLoader imageLoader = new GlideImageLoader();
        CoreConfig coreConfig = new CoreConfig.Builder(getBaseContext(), imageLoader, themeConfig)
                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                .setFunctionConfig(functionConfig)
                .build();
        // The authority is the package name plus ".fileProvider" and has to match a FileProvider
        // authority that the app declares.
        GalleryFinal.init(coreConfig, this, getPackageName() + ".fileProvider");
    }
}
