/*
 * Runs on the polling thread's Looper and, for each message, hands one queued task to the thread
 * pool.
 */
package com.talreno.utils.imgselect;

import android.os.Handler;
import android.os.Message;

class PollingHandler extends Handler {

    final PollingThread thread;
    PollingHandler(PollingThread thread){
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message message) {
        thread.imageLoader.threadPool.execute(thread.imageLoader.getTask());
        try {
            // The permit is taken after dispatch. Once all permits are out, this thread blocks
            // until a task finishes, and newer tasks wait in the queue.
            thread.imageLoader.threadPoolSemaphore.acquire();
        } catch (InterruptedException e) {
        }
    }
}
