/*
 * Reloads the strategy list from the first page when the load tip view calls back: it sets
 * isFirstLoad, resets offset to 0 and calls loadStrategies.
 */
package com.talreno.fragment;

import com.talreno.callback.ReloadCallback;
import com.talreno.utils.MiscUtils;

class StrategyFragmentLoadTipCallback
    implements ReloadCallback {

    final StrategyFragment fragment;

    StrategyFragmentLoadTipCallback(StrategyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReload()
    {
        MiscUtils.logDebug("TEST", "loadAgain()");
        fragment.isFirstLoad = true;
        fragment.offset = 0;
        fragment.loadStrategies();
    }
}
