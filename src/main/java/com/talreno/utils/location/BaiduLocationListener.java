/*
 * Location callback that counts every attempt in LocationHelper.locateCount and passes each usable
 * fix to the helper's callback.
 */
package com.talreno.utils.location;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class BaiduLocationListener implements BDLocationListener {

    final LocationHelper owner;

    public BaiduLocationListener(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // locateCount is static, so attempts add up across all helpers. Failure is reported only
        // from the sixth bad attempt on, and again on each bad attempt after that.
        owner.locateCount++;
        Log.d("Baidu", "baidu:检查位置次数：" + owner.locateCount);
        if (bdLocation == null) {
            //不能获取到经纬度
            if (owner.locateCount > 5) {
                owner.callback.onLocationFailed();
            }
        } else {
            // A result with both coordinates below 0.0001, such as 0,0, counts as no fix.
            if (bdLocation.getLongitude() < 0.0001 && bdLocation.getLatitude() < 0.0001) {
                //回调失败
                if (owner.locateCount > 5) {
                    owner.callback.onLocationFailed();
                }
            } else {
                owner.callback.onLocationReceived(bdLocation);
            }
        }
    }

    @Override
    public void onReceivePoi(BDLocation bdLocation) {

    }
}
