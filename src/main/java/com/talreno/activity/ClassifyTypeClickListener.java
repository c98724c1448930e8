/*
 * Toggles a type choice in ClassifyActivity, flipping the item's checked flag and the matching
 * check mark, then refreshing the OK button.
 */
package com.talreno.activity;

import android.view.View;
import android.widget.ImageView;

import com.talreno.R;
import com.talreno.model.Member;

class ClassifyTypeClickListener implements View.OnClickListener{
	final ClassifyActivity activity;
	
	ClassifyTypeClickListener(ClassifyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view id is the index in typeList and also the child index in typeLayout, so both
		// must stay in the same order.
		int index = v.getId();
		
		Member member = (Member) activity.typeList.get(index);
		if (member.isChecked()) {
			member.setChecked(false);
		}else {
			member.setChecked(true);
		}
		
		View rootView = activity.typeLayout.getChildAt(index);
		if(rootView != null) {
			ImageView checkImage = (ImageView) rootView.findViewById(R.id.iv_select);
			if (member.isChecked()) {
				checkImage.setVisibility(View.VISIBLE);
			}else {
				checkImage.setVisibility(View.GONE);
			}
		}
		
		// Visibility of OK depends on the current selections, so it is refreshed after each
		// toggle.
		activity.updateOkButton();
	}
}
