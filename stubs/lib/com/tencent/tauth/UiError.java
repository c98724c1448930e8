// Stand-in for the QQ Open SDK's UiError: the detail field the app reads.
package com.tencent.tauth;

public class UiError {
	public String errorDetail;
}
