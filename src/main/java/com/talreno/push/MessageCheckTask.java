/*
 * Sends one checkmessage frame to the push server, reusing the service's socket or opening and
 * storing a new one when none is open; it reads no reply.
 */
package com.talreno.push;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONObject;

class MessageCheckTask implements Runnable {
    final MeteorPushReceiver service;

    private OutputStream out = null;
    private String deviceId;

    MessageCheckTask(MeteorPushReceiver service, String deviceId) {
      this.service = service;

      this.deviceId = deviceId;
    }

    @Override
    public void run() {
  	  try {
	          if( service.socket == null || service.socket.isClosed()) {
	        	  service.socket = new Socket(service.host, service.port);
	          }
	    out = service.socket.getOutputStream();
			
	    JSONObject param = new JSONObject();
	    // JSON errors are ignored, so the frame is still sent with whatever fields were added.
	    try {
				param.put("api", "android_push_lib");
				param.put("cmd", "checkmessage");
				param.put("deviceid", deviceId);
				param.put("devicetype", "android");
				param.put("appid", service.appId);
	    } catch (Exception e) {
	    }
	    
	    String message = param.toString();
	    // sendMessage reports a failed write as false, which is ignored here.
	    service.sendMessage(out, message );
	    
	  } catch (IOException e) {
				e.printStackTrace();
			} 
    }
}
