/*
 * Reads the given text field, trims it, and shares it to the Weibo platform through the activity's
 * startShare. Empty input instead shows a toast asking for content, and nothing is shared.
 */
package com.talreno.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;

class WeiboShareListener implements View.OnClickListener {
	final DetailsActivity activity;
	private final EditText textInput;
	
	WeiboShareListener(DetailsActivity activity, EditText input) {
		this.activity = activity;
		this.textInput = input;
	}
	
	public void onClick(View view) {
		String content = textInput.getText().toString().trim();
		if (content==null||content.equals("")) {
			Toast.makeText(activity.context, "请输入分享内容", Toast.LENGTH_SHORT).show();
		}else {
			activity.startShare(SinaWeibo.NAME, content);
		}
		
	}
}
