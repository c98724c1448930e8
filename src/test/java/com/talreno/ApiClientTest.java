/*
 * Tests failure paths. A POST to a port with no listener must end in the callback's onError,
 * carrying the request code passed to ApiClient.sendPost. JsonParser's parsers must return nothing
 * usable for a reply that is not JSON or that has "return":"FAIL".
 */
package com.talreno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.RequestParams;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Profile;
import com.talreno.utils.JsonParser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** ApiClient through the served HTTP client: a refused connection ends in onError; replies the parser cannot use. */
public class ApiClientTest extends AppTestBase {
	/**
	 * Records the arguments of the last callback; await stops once body or error is set, so which
	 * of the two is non-null shows which callback ran.
	 */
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
	public void refusedConnectionEndsInOnError() throws Exception {
		// Binding port 0 gets a free port; closing it at once leaves a local port that refuses
		// connections.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		Recorder recorder = new Recorder();
		ApiClient.sendPost("http://127.0.0.1:" + port + "/app/api/user_feedback.php", 12, new RequestParams(), recorder);
		await(recorder);
		assertTrue(recorder.error != null && recorder.body == null);
		// The code passed to sendPost comes back unchanged on the error path.
		assertEquals(12, recorder.code);
	}

	@Test
	public void aReplyThatIsNoJsonOrLacksItsListGivesNothing() {
		assertFalse(JsonParser.parseUserProfile("<html>502 Bad Gateway</html>", new Profile()).isSuccess());
		String fail = "{\"return\":\"FAIL\",\"reason\":\"参数错误\"}";
		List items = new ArrayList();
		JsonParser.parseTimeline(fail, null, 0, items, new ArrayList());
		assertTrue(items.isEmpty());
		assertNull(JsonParser.parsePublishes(fail));
		assertNull(JsonParser.parseCategories(fail));
		assertNull(JsonParser.parsePopularTags(fail));
		assertNull(JsonParser.parseSuggestions(fail));
	}
}
