// Stand-in for the old Weibo SDK's WeiboDialogError (obfuscated i).
package com.c.a.a;

public class i extends Throwable {
}
