// Stands in for the app's push server: the MD-framed socket at push.pushserver.example:13810 and its message queue.
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushServer implements Runnable {
	public static final List<String[]> messages = new ArrayList<String[]>();
	public static final Set<String> acks = new HashSet<String>();
	public static final Map<String, OutputStream> devices = new HashMap<String, OutputStream>();
	final ServerSocket server;
	final Socket socket;

	PushServer(ServerSocket server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	static void listen() throws IOException {
		daemon(new PushServer(new ServerSocket(13810, 50, InetAddress.getByName("127.0.0.1")), null));
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	public static synchronized String queue(String message, String deviceId) {
		String msgid = String.format("m%09d", messages.size() + 1);
		String body = StubServer.json(StubServer.map("api", "android_push_lib", "cmd", "message", "message", message, "msgid", msgid));
		if (StubServer.empty(message) || body.getBytes(StandardCharsets.UTF_8).length > 2024) {
			return null;
		}
		String target = deviceId == null ? "" : deviceId;
		messages.add(new String[] {msgid, target, body});
		for (Map.Entry<String, OutputStream> e : devices.entrySet()) {
			if (target.length() == 0 || target.equals(e.getKey())) {
				send(e.getValue(), body);
			}
		}
		return msgid;
	}

	static synchronized void sendUnacked(String device, OutputStream out) {
		for (String[] m : messages) {
			if ((m[1].length() == 0 || m[1].equals(device)) && !acks.contains(m[0] + " " + device)) {
				send(out, m[2]);
			}
		}
	}

	public static synchronized void send(OutputStream out, String text) {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		try {
			out.write(ByteBuffer.allocate(6 + body.length).put((byte) 'M').put((byte) 'D').putInt(body.length).put(body).array());
			out.flush();
		} catch (IOException e) {
		}
	}

	public void run() {
		if (socket == null) {
			while (true) {
				try {
					daemon(new PushServer(null, server.accept()));
				} catch (IOException e) {
				}
			}
		}
		String device = null;
		OutputStream out = null;
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
			byte[] head = new byte[6];
			while (true) {
				in.readFully(head);
				if (head[0] != 'M' || head[1] != 'D') {
					break;
				}
				byte[] body = new byte[ByteBuffer.wrap(head, 2, 4).getInt()];
				in.readFully(body);
				String text = new String(body, "UTF-8");
				String cmd = field(text, "cmd");
				if (field(text, "deviceid") != null) {
					device = field(text, "deviceid");
				}
				if ("connect".equals(cmd)) {
					synchronized (PushServer.class) {
						devices.put(device, out);
					}
					sendUnacked(device, out);
				} else if ("ack".equals(cmd)) {
					synchronized (PushServer.class) {
						acks.add(field(text, "msgid") + " " + (field(text, "device") != null ? field(text, "device") : device));
					}
				} else if ("checklive".equals(cmd)) {
					send(out, "alive");
				} else if ("checkmessage".equals(cmd)) {
					sendUnacked(device, out);
				}
			}
		} catch (IOException e) {
		}
		synchronized (PushServer.class) {
			if (device != null && devices.get(device) == out) {
				devices.remove(device);
			}
		}
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}
}
