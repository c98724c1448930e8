// Stand-in for the old Weibo SDK's WeiboException (obfuscated j).
package com.c.a.a;

public class j extends Exception {
}
