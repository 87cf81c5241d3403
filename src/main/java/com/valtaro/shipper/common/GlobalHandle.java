/*
 * Holds a single process-wide instance, created lazily by get(), that carries the shared PfcGlobal
 * and location objects. logout and goToLogin each call PfcGlobal.logout (true or false), null both
 * fields and the singleton, then single-cast an event to MainActivity asking it to restart the app
 * or open login. The next get() then builds a fresh instance.
 */
package com.valtaro.shipper.common;

import com.oxandon.mvp.arch.impl.MvpUri;
import com.oxandon.mvp.env.MvpEvent;
import com.valtaro.foundation.utils.FoundLocation;
import com.valtaro.shipper.common.pfc.PfcGlobal;
import com.valtaro.shipper.member.view.MainActivity;

public class GlobalHandle {

    private static GlobalHandle globalHandle;

    public static GlobalHandle get() {
        // The second check inside the lock stops two threads that both passed the first check from
        // each creating an instance.
        if (globalHandle == null) {
            synchronized (GlobalHandle.class) {
                if (globalHandle == null) {
                    globalHandle = new GlobalHandle();
                }
            }
        }
        return globalHandle;
    }

    private GlobalHandle() {

    }

    private PfcGlobal pfcGlobal = new PfcGlobal();
    private FoundLocation location = new FoundLocation();

    public PfcGlobal getPfcGlobal() {
        return pfcGlobal;
    }

    public FoundLocation getLocation() {
        return location;
    }

    /**
     * 释放数据
     */
    private void destroy() {
        // After this, the old instance's getters return null, so callers must call get() again for
        // a new instance.
        pfcGlobal = null;
        location = null;
        globalHandle = null;
    }

    /**
     * 退出登录， 清空所有数据并重新加载
     */
    public void logout() {
        // This must run before destroy(), which sets pfcGlobal to null.
        pfcGlobal.logout(true);
        destroy();
        MvpEvent.singleCast(
                new MvpUri(MainActivity.class.getName(), "dispatch_app_restart"),
                null);
    }

    /**
     * 跳转登录
     */
    public void goToLogin() {
        pfcGlobal.logout(false);
        destroy();
        MvpEvent.singleCast(
                new MvpUri(MainActivity.class.getName(), "dispatch_go_login"),
                null);
    }
}
