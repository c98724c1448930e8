/*
 * Handles the checkmessage alarm broadcast: with no open socket it calls start() to reconnect;
 * otherwise a MessageCheckTask thread sends a checkmessage frame over the existing socket, keeping
 * network work off the main thread.
 */
package com.talreno.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class MessageCheckReceiver extends BroadcastReceiver {
final MeteorPushReceiver service;

  MessageCheckReceiver(MeteorPushReceiver service) {
  this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent){
  String action = intent.getAction();
  Log.i("MeteorPushReceiver", action);
  if ("android.alarm.tianads.checkmessage.action".equals(action)) {
      Log.d("MeteorPushReceiver", "push:checkmessage");

      if (service.socket == null || service.socket.isClosed()) {
          service.start();
      } else {
          Thread deaconRunnable = new Thread(new MessageCheckTask(service,
                  service.getDeviceId(context)));
          deaconRunnable.start();
      }
    }
  }

}
