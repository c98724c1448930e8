package com.talreno.activity;

import android.view.View;

import com.talreno.IntentLauncher;
import com.talreno.model.Member;

class ClassifyThemeClickListener implements View.OnClickListener{

	final ClassifyActivity activity;
	
	ClassifyThemeClickListener(ClassifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The view id is the index in themeList. The theme's title serves as both the title and the
		// search keyword.
		int index = v.getId();
		
		Member member = (Member) activity.themeList.get(index);
		if (member != null) {
			IntentLauncher.startTypeSearch(activity.context, member.getTitle(), null, null, false, member.getTitle());
		}
	}
}
