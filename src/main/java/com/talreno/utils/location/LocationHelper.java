/*
 * Wraps a Baidu LocationClient: the constructor registers BaiduLocationListener and sets the
 * options, start begins locating and stop ends it.
 */
package com.talreno.utils.location;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    private LocationClient client = null;
    private Context context = null;
    LocationCallback callback;
    /**
     * Never reset in this code.
     */
    static int locateCount = 0;
    public BaiduLocationListener listener;


    public LocationHelper(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;

        client = new LocationClient(context);
        listener = new BaiduLocationListener(this);
        client.registerLocationListener(listener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        option.setProdName("TalreNoLocation"); // 设置产品线名称
        // 5000 ms between fixes, so the listener is called again and again while the client is
        // started.
        option.setScanSpan(5000); // 设置定时定位的时间间隔
        client.setLocOption(option);
    }

    public void start() {
        if (client != null && !client.isStarted()) {
            client.start();
            client.requestLocation(); // 开始定位
        }
    }

    public void stop() {
        if (client != null && client.isStarted()) {
            client.stop();
            // The client is dropped, so start does nothing afterwards; a new helper is needed to
            // locate again.
            client = null;
        }
    }
}
