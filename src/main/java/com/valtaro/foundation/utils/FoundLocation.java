/*
 * Wraps an AMap location client that reports positions periodically in battery-saving mode and
 * keeps the last successful fix. start stops any running session, then applies the option and
 * registers this object as the listener. stop unregisters the listener and halts the client only
 * if it is running. onLocationChanged replaces the stored fix only when the error code is zero.
 * location() returns that fix or, before any success, a placeholder built from a Location with an
 * empty provider name.
 */
package com.valtaro.foundation.utils;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.oxandon.mvp.env.FoundEnvironment;
import com.oxandon.mvp.log.FoundLog;

/**
 * 定位工具类
 */

public class FoundLocation implements AMapLocationListener {
    private AMapLocation location = null;
    private final AMapLocationClient client = new AMapLocationClient(FoundEnvironment.getApplication());
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public FoundLocation() {
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔为240秒
        option.setInterval(240000);

        //返回逆地理地址信息
        option.setNeedAddress(true);
        //关闭wifi扫描
        option.setWifiScan(false);
        //关闭定位缓存
        option.setLocationCacheEnable(false);
    }

    public void start() {
        // Stopping first removes this listener before it is set again on a running client.
        stop();
        client.setLocationOption(option);
        client.setLocationListener(this);
        client.startLocation();
    }

    public void stop() {
        if (client.isStarted()) {
            client.unRegisterLocationListener(this);
            client.stopLocation();
        }
    }

    public boolean isStart() {
        return client.isStarted();
    }

    public AMapLocation location() {
        if (null == location) {
            // The placeholder is cached, so later calls return it until a real fix arrives.
            location = new AMapLocation(new Location(""));
        }
        return location;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // A failed fix keeps the previous location instead of overwriting it.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                location = amapLocation;
                FoundLog.d("onReceiveLocation：" + amapLocation.getLongitude() + "," + amapLocation.getLatitude() + "," + amapLocation.getAddress());
            } else {
                FoundLog.d("onReceiveLocation：ReceiveLocation fail,Errror code is" + amapLocation.getErrorCode());
            }
        } else {
            FoundLog.d("onReceiveLocation：AMapLocation is null");
        }
    }
}
