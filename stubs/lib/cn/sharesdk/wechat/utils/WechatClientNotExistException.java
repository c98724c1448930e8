// Stand-in for ShareSDK's WechatClientNotExistException.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
