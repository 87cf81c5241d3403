/*
 * Listens to Bugly upgrade state callbacks. Only the no-new-version callback acts: it shows a
 * short toast centred on screen. The success, failure, upgrading and download-completed callbacks
 * do nothing. The stored application context is what the toast is built from.
 */
package com.valtaro.skin.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

/**
 * <p>Description  : 更新的监听.</p>
 */
public class BuglyUpdateListener implements UpgradeStateListener {

    private Context context;

    public BuglyUpdateListener(@NonNull Context context) {
        // Keeping the application context means the listener does not hold on to an Activity that
        // is passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * 升级成功
     *
     * @param isManual 是否手动升级
     */
    @Override
    public void onUpgradeSuccess(boolean isManual) {
    }

    /**
     * 升级失败
     *
     * @param isManual 是否手动升级
     */
    @Override
    public void onUpgradeFailed(boolean isManual) {
    }

    /**
     * 更新中
     *
     * @param isManual 是否手动升级
     */
    @Override
    public void onUpgrading(boolean isManual) {
    }

    /**
     * 升级没有出现新版本检查
     *
     * @param isManual 是否手动升级
     */
    @Override
    public void onUpgradeNoVersion(boolean isManual) {
        // Shown for manual and automatic checks alike, because isManual is ignored.
        showToast("已经是最新版本");
    }

    @Override
    public void onDownloadCompleted(boolean isManual) {
    }

    private void showToast(String info) {
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
        // Centres the toast, with zero x and y offsets.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
