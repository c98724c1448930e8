/*
 * Receives the outcome of a location lookup: either a failure or a fix.
 */
package com.talreno.utils.location;

import com.baidu.location.BDLocation;

public interface LocationCallback {
    public void onLocationFailed();
    public void onLocationReceived(BDLocation location);
}
