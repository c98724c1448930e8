// Stand-in for ShareSDK's Platform: share() reports onComplete, or onError / onCancel when the system property talreno.share.error / talreno.share.cancel names this platform.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import java.util.HashMap;

public class Platform {
	private static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (name.equals(System.getProperty("talreno.share.cancel"))) {
			listener.onCancel(this, ACTION_SHARE);
		} else if (name.equals(System.getProperty("talreno.share.error"))) {
			Throwable t;
			if (name.equals("Wechat")) {
				t = new WechatClientNotExistException();
			} else if (name.equals("WechatMoments")) {
				t = new WechatTimelineNotSupportedException();
			} else {
				t = new Throwable();
			}
			listener.onError(this, ACTION_SHARE, t);
		} else {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/**
	 * These setters keep nothing, unlike ShareSDK's ShareParams, which stores each value for the
	 * share.
	 */
	public static class ShareParams {

		public void setShareType(int type) {
		}

		public void setText(String text) {
		}

		public void setTitle(String title) {
		}

		public void setUrl(String url) {
		}

		public void setImagePath(String path) {
		}
	}
}
