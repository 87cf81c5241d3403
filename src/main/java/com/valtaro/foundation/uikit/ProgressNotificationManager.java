/*
 * Shows a single download-progress notification through the system NotificationManager. One shared
 * instance holds one NotificationCompat.Builder. initNotify sets the icon, title and text on it,
 * and refreshProgress and completeNotify change it and repost it under the same id, so each post
 * replaces the previous one. Call initNotify before posting so the builder has its icon and title.
 */
package com.valtaro.foundation.uikit;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.app.NotificationCompat;

import com.oxandon.mvp.env.FoundEnvironment;

public class ProgressNotificationManager {

    public static final int NOTIFICATION_ID = 101;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    private static ProgressNotificationManager mInstance;

    private static final ThreadLocal threadLocal = new ThreadLocal();

    private ProgressNotificationManager() {
        mNotificationManager = (NotificationManager) FoundEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(FoundEnvironment.getApplication());
    }

    /**
     * Returns the static instance directly; the thread-local only marks threads that have already
     * passed through the lock.
     */
    public static ProgressNotificationManager instance() {
        if (threadLocal.get() == null) {
            synchronized (ProgressNotificationManager.class) {
                if (mInstance == null) {
                    mInstance = new ProgressNotificationManager();
                }
            }
            threadLocal.set(mInstance);
        }
        return mInstance;
    }

    /**
     * 初始化通知
     *
     * @param iconResId 图标
     * @param title     标题
     * @param content   下载内容
     */
    public void initNotify(int iconResId, String title, String content) {
        mBuilder.setSmallIcon(iconResId)
                .setContentTitle(title)
                .setContentText(content);
    }

    /**
     * 设置更新模式
     *
     * @param max
     * @param progress
     */
    public void refreshProgress(int max, int progress) {
        mBuilder.setProgress(max, progress, false);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * 停止下载并做此操作的说明
     *
     * @param content 此处根据需求需要。
     */
    public void completeNotify(String content) {
        // A max and progress of 0 with a determinate bar removes the progress bar, leaving only
        // the text.
        mBuilder.setProgress(0, 0, false);
        mBuilder.setContentText(content);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * 下载完成
     */
    public void completeNotify() {
        this.completeNotify("下载完成");
    }

}
