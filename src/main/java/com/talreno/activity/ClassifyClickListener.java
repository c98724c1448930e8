/*
 * Dispatches clicks in ClassifyActivity. Back closes the screen, keyword search and all themes
 * open their screens. OK starts a type search built from the selected types and addresses.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.IntentLauncher;
import com.talreno.R;
import com.talreno.utils.StringUtils;

import java.util.Map;

class ClassifyClickListener implements View.OnClickListener{

	final ClassifyActivity activity;
	
	ClassifyClickListener(ClassifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				activity.finishWithAnimation();
				break;
	
			// 按关键字查找
			case R.id.search_by_keywork:
				IntentLauncher.startKeywordSearch(activity.context);
				break;
			case R.id.theme_all:
				IntentLauncher.startTheme(activity.context);
				break;
			case R.id.btn_ok:
				// OK acts only while visible, so a hidden button does nothing.
				if (activity.okButton.getVisibility() == View.VISIBLE) {
					Map<String, String> maptype = activity.buildTypeParams();
					Map<String, String> mapaddr = activity.buildAddrParams();
					
					String typeNames = maptype.get("names");
					String addrNames = mapaddr.get("names");
					
					// 设置参数
					String serachNamesKey = typeNames;
					if(!StringUtils.isEmpty(typeNames) && !StringUtils.isEmpty(addrNames)) {
						serachNamesKey = typeNames + "·";
					}
					serachNamesKey += addrNames;
					if (StringUtils.isEmpty(serachNamesKey)) {
						serachNamesKey = "搜索";
					}

					String typeIds = maptype.get("ids");
					String addrIds = mapaddr.get("ids");
					
					String nearby = mapaddr.get("nearby");
					boolean isNearby = false;
					if (nearby.equals("true")) {
						isNearby = true;
					}
					
					// The search starts only if at least one type id or address id is present or
					// nearby is chosen; otherwise the click does nothing.
					if (!typeIds.equals("") || !addrIds.equals("") || isNearby) {
						IntentLauncher.startTypeSearch(activity.context, serachNamesKey, typeIds, addrIds, isNearby, null);
					}
				}
				break;
		}
		
	}
}
