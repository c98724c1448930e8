/*
 * Background thread that gives ImageLoader a Looper-backed pollingHandler, signals handlerReady,
 * then runs its message loop.
 */
package com.talreno.utils.imgselect;

import android.os.Looper;

class PollingThread extends Thread {

    final ImageLoader imageLoader;

    PollingThread(ImageLoader imageLoader){
        this.imageLoader = imageLoader;
    }

    @Override
    public void run() {
        Looper.prepare();
        imageLoader.pollingHandler = new PollingHandler(this);
        imageLoader.handlerReady.release();
        Looper.loop();
    }
}
