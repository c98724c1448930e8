/*
 * Saves the title of the tapped city in CityActivity's list.
 */
package com.talreno.activity;

import com.talreno.callback.IndexCallback;
import com.talreno.model.Member;

class CityItemClickListener implements IndexCallback{
	final CityActivity activity;
	
	CityItemClickListener(CityActivity activity){
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index) {
		// The last index is the placeholder CityCallback appends: with three cities plus the
		// placeholder, index 3 does nothing.
		if (index != activity.cityList.size() - 1) {
			activity.saveCity(((Member) activity.cityList.get(index)).getTitle());
		}
	}
}
