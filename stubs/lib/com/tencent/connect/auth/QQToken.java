// Stand-in for the QQ Open SDK's QQToken: only passed from Tencent to UserInfo.
package com.tencent.connect.auth;

public class QQToken {
}
