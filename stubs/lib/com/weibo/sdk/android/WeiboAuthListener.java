// Stand-in for the old Weibo SDK's WeiboAuthListener: cancel, complete and the two error callbacks.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	void onCancel();

	void onComplete(Bundle values);

	void onError(WeiboDialogError error);

	void onWeiboException(WeiboException exception);
}
