// Stand-in for the old Weibo SDK's WeiboAuthListener (obfuscated f): cancel, complete and the two error callbacks.
package com.c.a.a;

import android.os.Bundle;

public interface f {
	void a();

	void a(Bundle values);

	void a(i error);

	void a(j exception);
}
