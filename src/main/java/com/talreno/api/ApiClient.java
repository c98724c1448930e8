/*
 * Static HTTP entry point. getUrl maps a method key to an endpoint path appended to a fixed base.
 * sendPost and sendGet issue asynchronous requests whose results reach a ResponseCallback through
 * the response handlers, tagged with the caller's requestCode. One lazily created client with a
 * 20000 ms timeout serves both methods. Network availability is checked first, so callers get
 * NoNetworkException through onError without a request being sent.
 */
package com.talreno.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.utils.NetworkUtils;

import java.util.HashMap;

public class ApiClient {
	/**
	 * Built by initUrls on the first getUrl call. An unknown key maps to null, so the returned URL
	 * ends in the text "null".
	 */
	public static HashMap urlMap = null;

	public static String getUrl(String method) {
		if (urlMap == null) {
			initUrls();
		}
		return "http://dev.api.example/app/api"
				+ (String)urlMap.get(method);
	}

	/**
	 * Created on the first send by either method and reused afterwards.
	 */
	private static AsyncHttpClient asyncClient = null;

	public static void initUrls() {
		urlMap = new HashMap();
		urlMap.put("userLogin", "/user_login.php");
		urlMap.put("otherLogin", "/user_auto_login.php");
		urlMap.put("userUpdateInfo", "/user_updateinfo.php");
		urlMap.put("publishList", "/publish_getlist.php");
		urlMap.put("register", "/user_register.php");
		urlMap.put("verificationSend", "/code_send.php");
		urlMap.put("verificationCheck", "/code_verify.php");
		urlMap.put("categoryList", "/category_getlist.php");
		urlMap.put("myCollectionList", "/publish_favourite_list.php");
		urlMap.put("userImageAdd", "/user_image_add.php");
		urlMap.put("publishDetail", "/publish_getinfo.php");
		urlMap.put("feedback", "/user_feedback.php");
		urlMap.put("update", "/system_getversion.php");
		// Two keys can share a path: userTheme and categoryList reach the same endpoint.
		urlMap.put("userTheme", "/category_getlist.php");
		urlMap.put("getKeyworks", "/publish_keyword_getlist.php");
		urlMap.put("keyworkPublishList", "/publish_search.php");
		urlMap.put("addCollection", "/publish_favourite_add.php");
		urlMap.put("editCollection", "/publish_favourite_update.php");
		urlMap.put("applypublish", "/user_applypublish.php");
		urlMap.put("recommendInfo", "/user_recommend.php");
		urlMap.put("resetPaw", "/user_password_reset.php");
		urlMap.put("userPublishlist", "/publish_getfeeds.php");
		urlMap.put("gongLueLiset", "/publish_gettopics.php");//攻略专题
	}

	public static void sendPost(String url, int requestCode,
			RequestParams params, ResponseCallback callback) {
		if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance()
				.getApplicationContext())) {
			// With a null callback, the no-network case just returns without a request or notice.
			if (callback != null) {
				callback.onError(new NoNetworkException(""), requestCode);
			}
			return;
		}

		try {
			if (asyncClient == null) {
				asyncClient = new ChildContextHttpClient();
				asyncClient.setTimeout(20000);
			}
			// Any exception thrown while creating the client or sending is caught and dropped, and
			// the callback is not invoked for it.
			asyncClient.post(url, params, new PostResponseHandler(callback,
					requestCode));
		} catch (Exception e) {
		}
	}

	public static void sendGet(String url, int requestCode,
			RequestParams params, ResponseCallback callback) {
		if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance()
				.getApplicationContext())) {
			if (callback != null) {
				callback.onError(new NoNetworkException(""), requestCode);
			}
			return;
		}

		try {
			if (asyncClient == null) {
				asyncClient = new ChildContextHttpClient();
				asyncClient.setTimeout(20000);
			}
			// Same flow as sendPost, but issued as GET and answered through GetResponseHandler.
			asyncClient.get(url, params, new GetResponseHandler(callback,
					requestCode));
		} catch (Exception e) {
		}
	}
}
