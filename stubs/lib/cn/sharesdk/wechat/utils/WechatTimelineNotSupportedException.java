// Stand-in for ShareSDK's WechatTimelineNotSupportedException.
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Throwable {
}
