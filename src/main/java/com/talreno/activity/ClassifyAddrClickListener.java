/*
 * Toggles an address choice in ClassifyActivity: it flips the item's checked flag, shows or hides
 * the matching check mark and refreshes the OK button.
 */
package com.talreno.activity;

import android.view.View;
import android.widget.ImageView;

import com.talreno.R;
import com.talreno.model.Member;

class ClassifyAddrClickListener implements View.OnClickListener{
	final ClassifyActivity activity;
	
	ClassifyAddrClickListener(ClassifyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 // The view id is the item's index in addrList, and the same index picks the child of
		 // addrLayout, so children must be added in list order.
		 int index =v.getId();
			
         Member member = (Member) activity.addrList.get(index);
         if(member.isChecked())
         {
        	 member.setChecked(false);
         }else {
        	 member.setChecked(true);
         }
         
         View rootView = activity.addrLayout.getChildAt(index);
         if(rootView != null)
         {
        	 ImageView checkImg = (ImageView) rootView.findViewById(R.id.iv_select);
        	 if(member.isChecked())
        	 {
        		 checkImg.setVisibility(View.VISIBLE);
        	 }else {
        		 checkImg.setVisibility(View.GONE);
        	 }
         }
         
         // The OK button's state depends on the selections, so it is refreshed after every toggle.
         activity.updateOkButton();
		
	}
}
