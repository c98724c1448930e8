/*
 * Starts the MeteorPushReceiver service on the "android.alarm.push.action" broadcast and ignores
 * empty or other actions; onCreate, which connects, runs only when the service isn't already
 * running.
 */
package com.talreno.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talreno.utils.StringUtils;

public class pushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("action->", action);
		if(!StringUtils.isEmpty(action)){
			if("android.alarm.push.action".equals(action)){
				Log.d("pushReceiver", "push消息");
				context.startService(new Intent(context,MeteorPushReceiver.class));
			}
		}
	}
}
