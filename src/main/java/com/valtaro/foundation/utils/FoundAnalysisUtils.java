/*
 * Wraps StatService page and event tracking behind two readiness flags. initMtj sets the app key
 * and channel and marks readyMtj, which is all that startPage and stopPage need. It can also read
 * an asset of "key,value" lines on the io scheduler and merge them into MTJ_BURYING_POINTS on the
 * main thread, and only then does it set readyEvent. doMtjEvent sends an event only when both
 * flags are set and its id is a key in that map. destroy clears both flags but keeps the map.
 */
package com.valtaro.foundation.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.oxandon.mvp.arch.impl.SimpleSubscriber;
import com.oxandon.mvp.log.FoundLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public final class FoundAnalysisUtils {
    /**
     * Maps an event id to the label passed to onEvent. It is written only in onNext on the main
     * thread, later entries overwrite duplicate keys, and destroy does not clear it.
     */
    private static final HashMap<String, String> MTJ_BURYING_POINTS = new HashMap<>();

    private static boolean readyMtj = false;
    private static boolean readyEvent = false;

    /**
     * 初始化移动计数
     *
     * @param context           上下文
     * @param appKey            移动计数的应用key
     * @param channelId         渠道标识
     * @param mtjKeyProPathName assets中的埋点配置文件名，每行格式为“key,value”
     */
    public static void initMtj(Context context, @NonNull String appKey, @NonNull String channelId, String mtjKeyProPathName) {
        StatService.setAppKey(appKey);
        Context appContext = context.getApplicationContext();
        StatService.setAppChannel(appContext, channelId, true);
        // This flag is set before the asset is read, so page tracking works at once while events
        // still wait for readyEvent.
        readyMtj = true;

        // With no asset name, readyEvent stays false, so doMtjEvent sends nothing until a later
        // call supplies a file.
        if (TextUtils.isEmpty(mtjKeyProPathName)) {
            return;
        }
        // The asset is read on an io thread and handed to the main thread, so the static map and
        // flag change only there.
        Flowable.just(mtjKeyProPathName)
                .concatMap(s -> Flowable.just(IoUtil.hashMapFromAsset(appContext, s, ",")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HashMap<String, String>>() {
                    @Override
                    public void onNext(HashMap<String, String> buryingPoints) {
                        super.onNext(buryingPoints);
                        // The flag is set even when the asset is empty or unreadable; events still
                        // need their id to be a key in the map.
                        readyEvent = true;
                        if (null != buryingPoints && buryingPoints.size() > 0) {
                            MTJ_BURYING_POINTS.putAll(buryingPoints);
                        }
                        FoundLog.d("initMtj success 2,MTJ_BURYING_POINTS size=" + MTJ_BURYING_POINTS.size());
                    }
                });
    }

    /**
     * 在activity的onResume中调用<br>
     * <br>
     * <b>注意：</b> 确保在此方法之前已经调用了 {@link #initMtj(Context, String, String, String)} <br>
     */
    public static void startPage(Context context, String pageName) {
        if (readyMtj) {
            StatService.onPageStart(context.getApplicationContext(), pageName);
        }
    }

    /**
     * 在activity的onPause中调用<br>
     * <br>
     * <b>注意：</b> 确保在此方法之前已经调用了 {@link #initMtj(Context, String, String, String)} <br>
     */
    public static void stopPage(Context context, String pageName) {
        if (readyMtj) {
            StatService.onPageEnd(context.getApplicationContext(), pageName);
        }
    }

    /**
     * 调用移动计数方法
     *
     * @param context 上下文
     * @param event   事件标识
     */
    public static void doMtjEvent(Context context, String event) {
        // Example: after an asset line "login,Login", doMtjEvent(ctx, "login") sends event "login"
        // with label "Login"; an id that is not in the map is dropped without notice.
        if (readyMtj && readyEvent && !TextUtils.isEmpty(event) && MTJ_BURYING_POINTS.containsKey(event)) {
            StatService.onEvent(context.getApplicationContext(), event, MTJ_BURYING_POINTS.get(event));
        }
    }

    /**
     * Page and event calls stop until initMtj runs again, and that call sets only readyMtj unless
     * an asset name is given again.
     */
    public static void destroy() {
        readyMtj = false;
        readyEvent = false;
    }
}
