/*
 * Receives the result of a Baidu location request for MainActivity. A fix is logged to five
 * decimals and written into the application's shared user profile. Either outcome stops the
 * activity's locationHelper and drops it.
 */
package com.talreno.activity;

import com.baidu.location.BDLocation;
import com.talreno.MyApplication;
import com.talreno.model.Profile;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.location.LocationCallback;

import java.text.DecimalFormat;

/**
 * Takes one fix or one failure. Either way locationHelper is stopped and cleared, so it must be
 * non-null when a callback arrives.
 */
class BaiduLocationListener implements LocationCallback {
    final MainActivity activity;

    BaiduLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        // The pattern keeps five decimal places, so a latitude of 23.1291634 logs as 23.12916.
        // Only the log text is rounded; the profile gets the full doubles.
        DecimalFormat df1 = new DecimalFormat("0.00000");
        MiscUtils.logDebug("", "baidu:lat:" + df1.format(lat));
        MiscUtils.logDebug("", "baidu:lng:" + df1.format(lng));
        this.activity.locationHelper.stop();
        this.activity.locationHelper = null;

        //location saving
        Profile user = MyApplication.getInstance().getUserInfo();
        // The profile object comes from the application instance, so the coordinates are visible
        // to any screen that reads the same user info.
        user.setLatitude(lat);
        user.setLongitude(lng);
    }

    @Override
    public void onLocationFailed() {
        MiscUtils.logDebug("", "baidu:定位失败");
        this.activity.locationHelper.stop();
        this.activity.locationHelper = null;
    }
}
