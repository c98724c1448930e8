/*
 * Runs one connect-and-listen session for the push service on its own thread. It opens a socket to
 * the service's host and port, sends a JSON connect frame, then reads framed replies until the
 * stream ends or the service stops running. Each reply other than "alive" is parsed, checked
 * against message ids persisted under "allMsgId", shown as a notification and acknowledged. The
 * socket and the running and connected flags belong to MeteorPushReceiver and are shared with
 * stop() and the check tasks.
 */
package com.talreno.push;

import android.util.Log;

import com.talreno.utils.PreferenceStore;
import com.talreno.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ConnectTask implements Runnable {
    final MeteorPushReceiver service;
    //添加两个流用来接受服务端的信息
    private OutputStream out = null;
    private InputStream input = null;

    /**
     * Set when connecting or sending the connect frame fails; the listen loop runs only while it
     * is false.
     */
    private boolean needRetry = false;
    private int retries = 0;
    private String deviceId;

    // 已收到的推送消息id，以逗号分隔
	private String msgIds = "";

    ConnectTask(MeteorPushReceiver service, String deviceId) {
      this.service = service;
      this.deviceId = deviceId;
      service.prefs = new PreferenceStore(service.getApplicationContext());
	   this.msgIds = service.prefs.getString("allMsgId");
    }

	@Override
	 /**
	 * 消息推送处理，访问服务地址；处理监听等
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
    Log.d("MPushR", "push:检查是否有推送");
    if( service.running) {
			  // Once attempts exceed maxRetries the service is stopped instead of reconnecting.
			  if( retries > service.maxRetries ) {
				  Log.d("", "push:DeaconRunnable run 2");
				  service.stop();
				  return;
			  }
			  if (retries > 0) {
				  try {
					  // Linear backoff: a retry count of 3 waits 30 seconds.
					  Thread.sleep(retries * 10000);
				  } catch (InterruptedException ex) {
					  // With running cleared, the listen loop below is skipped even if this
					  // connect succeeds.
					  service.running = false;
				  }
			  }
  		  Log.d("", "push:DeaconRunnable run 3");
			  try {
				  retries ++;
				  Log.i("host---> ", service.host);
				  Log.i("port---> ", service.port+"");
				  service.socket = new Socket(service.host, service.port);

				  //获得连接输出、输入流
				  out = service.socket.getOutputStream();
				  input = service.socket.getInputStream();
				  if( needRetry ) {
					  needRetry = false;
				  }
				  // socketTimeoutSec is 0, which sets no read timeout, so reads block until data
				  // or end of stream.
				  service.socket.setSoTimeout(service.socketTimeoutSec * 1000);

				  JSONObject loginInfo = new JSONObject();

				  try {
					  loginInfo.put("api", "android_push_lib");
					  loginInfo.put("cmd", "connect");
					  loginInfo.put("deviceid", deviceId);
					  loginInfo.put("devicetype", "android");
					  loginInfo.put("appid", service.appId);
					  Log.d("OushReceiver", "push:mDeviceidString=" + deviceId);
				  } catch (Exception ex) {
					  Log.i("MeteorPushReceiver", ex.toString());
				  }

				  String message = loginInfo.toString();
				  if(service.sendMessage(out, message )) {
					  retries = 0;
					  service.connected = true;
				  } else {
					  needRetry = true;
				  }


			  } catch (UnknownHostException e) {
				  needRetry = true;
				  Log.d("", "push:error1: "+ e.getMessage());
				  e.printStackTrace();
				  service.stop();
			  } catch (IOException e) {
				  needRetry = true;
				  Log.d("", "push:error2: "+ e.getMessage());
				  e.printStackTrace();
				  service.stop();
			  }
			  // now we have a connection, we wait for messages
			  if( !needRetry && service.running ) {
  				System.out.println("Connected set to "+ service.connected);
  				String response;
                try {

					Log.d("", "push:waiting for message 2......");
                	// readResponse returns null at end of stream or on a frame without the "MD"
                	// header, which ends the loop.
                	while(service.running && (response = service.readResponse(input)) != null){
						 System.out.println("response:" + response);
						 if(!"alive".equals(response.trim())) {
							 try {
								 JSONObject json = new JSONObject(response);
								 String api = json.getString("api");
								 String cmd = json.getString("cmd");
								 String message = json.getString("message");
								 String msgid = json.optString("msgid");
								 // Ids are kept as "12,15,"; the leading comma makes the test
								 // ",12,15," contains ",15,", so id 5 does not match 15. A repeat
								 // gets no notification and no ack.
								 if(!StringUtils.isEmpty(msgid) && ("," + this.msgIds).contains("," + msgid + ",")){
									 Log.d("已经收到了推送id--》","push:msgid:" + msgid);
									 continue;
								 }
								 service.showNotification(message, api);
								 this.msgIds += msgid + ",";
								 // Past 3000 characters the list is cleared, so older ids can be
								 // shown again.
								 if(this.msgIds.length() > 3000){
									 this.msgIds = "";
								 }
								 Map  newPrefs =  new HashMap();
								 newPrefs.put("allMsgId", this.msgIds);
								 service.prefs.putAll(newPrefs);

								 if(!StringUtils.isEmpty(msgid)){
									 JSONObject param = new JSONObject();
									 param.put("cmd","ack");
									 param.put("device",deviceId);
									 param.put("appid", service.appId);
									 param.put("msgid", msgid);
									 param.put("api", "android");

									 service.sendMessage(out, param.toString());
								 }
							 } catch (Exception err ) {
								 err.printStackTrace();
							 }
                         }
                      }
                  
                    System.out.println("leaving and close socket");
                    out.close();
                    input.close();
                    service.socket.close();

				  } catch (IOException e1) {
					  needRetry = true;
					  service.stop();
                }
            }
            else {
      				service.connected = false;
            }
    }
  }
}
