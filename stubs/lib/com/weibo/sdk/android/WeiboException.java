// Stand-in for the old Weibo SDK's WeiboException.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
}
