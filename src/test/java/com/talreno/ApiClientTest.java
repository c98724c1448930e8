package com.talreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.a.a.a.u;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.InetSocketAddress;

/** ApiClient through the served HTTP client: sendGet posts its parameters, files included. */
public class ApiClientTest extends AppTestBase {
	static class Recorder implements ResponseCallback {
		String body;
		Exception error;
		int code;

		public void onSuccess(String body, int code) {
			this.body = body;
			this.code = code;
		}

		public void onError(Exception error, int code) {
			this.error = error;
			this.code = code;
		}
	}

	static void await(final Recorder recorder) {
		runUntil(new Condition() {
			public boolean met() {
				return recorder.body != null || recorder.error != null;
			}
		});
	}

	@Test
	public void sendGetPostsParametersAndFileAndHandsOnTheBody() throws Exception {
		final String[] seen = new String[2];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					body.write(buf, 0, n);
				}
				seen[0] = exchange.getRequestMethod();
				seen[1] = body.toString("UTF-8");
				byte[] answer = "{\"return\":\"SUCCESS\"}".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
		try {
			File file = File.createTempFile("upload", ".jpg");
			FileWriter writer = new FileWriter(file);
			writer.write("image-bytes");
			writer.close();
			u params = new u();
			params.a("uid", "10001");
			params.a("start", 8);
			params.a("userfile", file);
			Recorder recorder = new Recorder();
			ApiClient.sendGet("http://127.0.0.1:" + server.getAddress().getPort() + "/app/api/user_image_add.php", 10, params, recorder);
			await(recorder);

			assertEquals("POST", seen[0]);
			assertTrue(seen[1].contains("name=\"uid\"") && seen[1].contains("10001"));
			assertTrue(seen[1].contains("name=\"start\"") && seen[1].contains("image-bytes"));
			assertEquals("{\"return\":\"SUCCESS\"}", recorder.body);
			assertEquals(10, recorder.code);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void refusedConnectionEndsInOnError() throws Exception {
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		Recorder recorder = new Recorder();
		ApiClient.sendGet("http://127.0.0.1:" + port + "/app/api/user_feedback.php", 12, new u(), recorder);
		await(recorder);
		assertTrue(recorder.error != null && recorder.body == null);
		assertEquals(12, recorder.code);
	}
}
