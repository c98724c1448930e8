/*
 * An Android service that keeps a socket open to a push server and turns received messages into
 * notifications. onCreate generates and stores a device id, sets the server address and app id,
 * calls start() to run a ConnectTask on a new thread, and registers receivers for the checklive
 * and checkmessage alarms. The package-private fields host, port, socket, prefs, running and
 * connected are shared with the tasks, which run on their own threads. Every frame in both
 * directions is "MD", a 4-byte big-endian length, then a UTF-8 body.
 */
package com.talreno.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.talreno.R;
import com.talreno.activity.MainActivity;
import com.talreno.activity.StartActivity;
import com.talreno.utils.PreferenceStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * push推送服务类，用于推送通知信息，与支持socket长连接
 */
public class MeteorPushReceiver extends Service{

	private Integer retries = 0;
    private ArrayList subscriptions;
    PreferenceStore prefs;
    protected boolean active = true;

    String host;
    int port;
    public String deviceId;

    /**
     * Read timeout in seconds for the push socket; 0 means reads never time out.
     */
    Integer socketTimeoutSec = 0;
    /**
     * ConnectTask stops the service once its attempt count exceeds this.
     */
    Integer maxRetries = 10;
    private long startedAt;
    private long stoppedAt = 0;
    private Thread connectThread = null;

    String appId;
    /**
     * ConnectTask's read loop runs only while this is true; stop() clears it and start() sets it
     * again.
     */
    boolean running = true;
    boolean connected = true;

    Socket socket = null;        //接受push信息的socket

    // 检查连接与检查消息的广播接收器
	private BroadcastReceiver liveCheckReceiver = new LiveCheckReceiver(this);
	private BroadcastReceiver messageCheckReceiver = new MessageCheckReceiver(this);

	/**
	 * Builds a status-bar notification with the default notification sound, a short vibration and
	 * a tap target chosen by whether the app has run before.
	 */
	void showNotification(String message,String api){
		Log.d("MeteorPushReceiver->stausBarNotificaion->", "push:message=" + message);

		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Log.d("MeteorPushReceiver", "push:新消息！");

		long when = System.currentTimeMillis();
		// 创建一个新的Notification，并设置基本属性图标、标题、时间
		Notification notification = new Notification(R.drawable.logo,
				"下课啦-新消息！", when);

		// 获取系统提示声音
		Context mContext = getApplicationContext();
		String alert = null;
		Uri uri = null;
		boolean useDefault = false;
		// If the sound lookup throws, useDefault stays false and the notification has no sound.
		try {
			uri = RingtoneManager.getActualDefaultRingtoneUri(mContext,
					RingtoneManager.TYPE_NOTIFICATION);
			alert = uri.toString();
			useDefault = true;
		} catch (Exception e) {
		}
		if (useDefault) {
			notification.sound = Uri.parse(alert);
		}

		// 让手机震动
		long[] vibrate = { 0, 100, 200, 300 };
		// Pattern is off 0 ms, on 100, off 200, on 300.
		notification.vibrate = vibrate;

        PreferenceStore preferenceStore = new PreferenceStore(this);
        // Only the stored string "true" opens MainActivity with type "information"; any other
        // value opens StartActivity.
        boolean notfirst = preferenceStore.getString("notFirst").equals("true") ? true : false;

		Intent intent = null;
		PendingIntent contentIntent = null;
			if(notfirst){
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("type","information");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				contentIntent = PendingIntent.getActivity(
						getApplicationContext(), 0, intent, 0);
				} else {
				intent = new Intent(this, StartActivity.class);
				contentIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, intent, 0);
				}
		notification.setLatestEventInfo(mContext, "下课啦",message,
				contentIntent);
		// The notification is dismissed when tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// A random id from 0 to 9999 keeps each message as its own notification instead of
		// replacing the last, unless two ids happen to match.
		Random r = new Random();
		// 显示push消息
		notificationManager.notify(r.nextInt(10000), notification);
	}

	/**
     * 解析推送消息，防止接受中文信息会乱码
     * @throws IOException
     */
    private String readMessage(final InputStream is) throws IOException {
    	int i = 0;
    	int max_body_length = 2024;
    	int bodyLen;
    	byte[] headerBuf = new byte[2];
    	byte[] bodyLenBuf = new byte[4];

    	try {
    		is.read(headerBuf);
    	} catch (IOException e) {
    		e.printStackTrace();
		}

    	// Any header other than "MD" returns null, which ends the caller's read loop.
    	if (new String(headerBuf, 0, 2, "UTF-8").equals("MD")) {

    		is.read(bodyLenBuf);
    		bodyLen = bytesToInt(bodyLenBuf);
    		// A length whose first byte is 0x80 or more decodes negative and is rejected.
    		if (bodyLen < 0) {
    			return null;
    		}


    		// Lengths above 2024 are clamped, so at most 2024 body bytes are read per frame.
    		bodyLen = bodyLen > max_body_length ? max_body_length : bodyLen;
    		byte[] data = new byte[bodyLen];
    		for(i=0; i < data.length; i++){
    			data[i] = (byte)is.read();
    		}
    		// Decoding only after the whole body is read keeps multi-byte UTF-8 characters intact.
    		return new String(data, 0, i,"UTF-8");

    	} else {
    		return null;
    	}
    }

    /**
     * 利用位移算法把四个字节转换成一个整形。
     * b[index] & 0xff，避免因为强制转型造成的错误，影响最终结果的正确性
     * @param b 一个字节数组
     * @return 转换得到的整形
     */
    public int bytesToInt(byte[] b) {
    	// Big-endian: bytes 00 00 01 2C give 256 + 44 = 300.
    	return (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 |
    			(b[2] & 0xff) << 8 | (b[3] & 0xff) << 0;
    }

    public String getDeviceId(Context context) {
    	PreferenceStore prefs = new PreferenceStore(context);
		// 从首选项中读取device id
		return prefs.getString("deviceid");
	}

    /**
     * 读取从服务器返回的socket消息，并解析后格式化返回（如果是字符串直接返回）
     * @throws IOException
     */
    public String readResponse(final InputStream is) throws IOException {
        String f;

        // A null stream yields null instead of an exception, which ends ConnectTask's loop.
        if( is == null ) {
             f = null;
        }
        else {
          f = readMessage(is);
        }

        return f;
    }

    /**
     * 启动监听service进行监听
     */
    
    public void start() {
        System.out.println("Got start() call");
        running = true;
        System.out.println("About to notify state from start()");
        System.out.println("State notifed of start()");
        // Each call runs a new ConnectTask with the device id stored in preferences.
        connectThread = new Thread(new ConnectTask(this,getDeviceId(this)));
        connectThread.start();
    }

    public boolean sendMessage(final OutputStream os, final String message) {
        System.out.println("sendMessage " + message);

        boolean check = false;

        try {
        	// The length prefix counts UTF-8 bytes, not characters, so each Chinese character adds
        	// 3.
        	byte[] data = message.getBytes("UTF-8");
        	os.write("MD".getBytes("UTF-8"));
        	os.write(intToBytes(data.length));
        	os.write(data);
        	os.flush();
        	// True only when header, length and body were all written and flushed.
        	check = true;

        } catch (IOException e ) {

        	e.printStackTrace();
        }

        return check;
    }

    /**
     * 把一个整形转换成四字节数组，
     * b[index] = (byte)(i >> 24-8*index)，
     * 其中index[0,3]。
     * @param i 一个int整数
     * @return byte[]
     */
    public byte[] intToBytes(int i) {
    	// Inverse of bytesToInt: 300 becomes 00 00 01 2C.
    	return new byte[] {
    			(byte)(i >> 24),
    			(byte)(i >> 16),
    			(byte)(i >> 8),
    			(byte)(i >> 0)
    	};
    }
    
    /**
     * 停止service消息监听进程
     */
    
    public void stop() {
        System.out.println("Got stop() call");
        running = false;
        stoppedAt = System.currentTimeMillis();
        if( socket != null && socket.isConnected()) {
        	try {
        		// Closing the socket also makes a read blocked in ConnectTask throw, so its loop
        		// ends.
        		socket.close();
        	} catch (IOException e ) {
        	}
        	finally {
        		connected = false;
        	}
        }

        System.out.println("State notifed of stop()");

        // when stopped, ensure that the resumeAt is set for any subscriptions with messages
        // this ensures that when we "resume" we have the correct sub and last point

        for( Subscription sub : (ArrayList<Subscription>)subscriptions) {
            if( sub.lastMsgRead != 0 ) {
                // For example lastMsgRead 41 gives resumeAt 42, the next message to read.
                sub.resumeAt = sub.lastMsgRead + 1;
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
    	// Binding is not supported; the service is only started.
    	return null;
    }

    @Override
    public void onCreate() {
    	super.onCreate();

        DeviceIdGenerator deviceIdGenerator = new DeviceIdGenerator(this);
        deviceId = deviceIdGenerator.generate().toString();

    	Log.d("MeteorPushReceiver","push:推送服务onCreate");
    	
    	Log.d("MeteorPushReceiver","push:deviceid---> "+ deviceId);

    	host = "push.pushserver.example";
    	port = 13810;

    	startedAt = System.currentTimeMillis();

        appId = "com.talreno";
        subscriptions = new ArrayList();

        prefs = new PreferenceStore(this);
        Map newPrefs = new HashMap();
        newPrefs.put("deviceid", deviceId);
        // The id is stored before start(), which reads it back through getDeviceId for the connect
        // frame.
        prefs.putAll(newPrefs);
        
        start();

		// The check receivers reconnect when the socket is gone or send check frames over it.
		IntentFilter intentFilter4Live = new IntentFilter("android.alarm.tianads.checklive.action");
		registerReceiver(liveCheckReceiver, intentFilter4Live);
		IntentFilter intentFilter4Message = new IntentFilter("android.alarm.tianads.checkmessage.action");
		registerReceiver(messageCheckReceiver, intentFilter4Message);
    }    
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Receivers are removed before stop() so a check alarm cannot call start() during
    	// shutdown.
    	unregisterReceiver(liveCheckReceiver);
    	unregisterReceiver(messageCheckReceiver);
    	stop();
    	Log.i("MeteorPushReceiver", "stop -->MeteorPushReceiver");
    }
    @Override
    public void onStart(Intent intent, int startId) {
    	super.onStart(intent, startId);
    }

    @Override
    public String toString() {
        return "Deacon"
                + (running ? " running" : " stopped")
                + " @ " + host
                + ":" + port
                + (connected ? " connected" : " disconnected");
    }
}
