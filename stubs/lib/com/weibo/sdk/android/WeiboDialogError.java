// Stand-in for the old Weibo SDK's WeiboDialogError.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
}
