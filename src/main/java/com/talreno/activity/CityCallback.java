/*
 * Handles CityActivity's server replies. Tag 17 fills the city list shown by its adapter. Tag 2
 * confirms that the chosen city was saved. On error it dismisses any progress dialog and toasts a
 * no-network or connection-failure message.
 */
package com.talreno.activity;

import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.fragment.HomeFragment;
import com.talreno.model.Member;
import com.talreno.model.Result;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

import java.util.List;

class CityCallback implements ResponseCallback{
	final CityActivity activity;
	
	CityCallback(CityActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Exception e,int type) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
		if (e instanceof NoNetworkException) {
			MiscUtils.showToast(activity.context, activity.getString(R.string.not_network));
        }else {
        	MiscUtils.showToast(activity.context, activity.getString(R.string.link_fall));
        }
        
	}

	@Override
	public void onSuccess(String msg,int type) {
		// A null or empty parse leaves the previous list untouched; otherwise the list is replaced
		// and a placeholder item is appended as its last entry.
		if(type == 17)
		{		
			List<Member> memberList = JsonParser.parseCategories(msg);
			
			if(memberList != null && memberList.size() != 0)
			{
				activity.cityList.clear();
				activity.cityList.addAll(memberList);
				
				// 添加待续城市
				Member memb = new Member();
				memb.setTitle("待续");
				memb.setIconRes(R.drawable.addr_daixu);
				activity.cityList.add(memb);
				
				activity.cityAdapter.notifyDataSetChanged();
			}
		}
		else if(type == 2)
		{
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// On success the value is stored on the shared user info and the home screen is
			// flagged to refresh; on failure the server message is shown, or a default text if it
			// is empty.
			Result result = JsonParser.parseResult(msg);
			if(result.isSuccess()) {
				MyApplication.getInstance().getUserInfo().setSex(activity.city);
				HomeFragment.needRefreshOnResume = true;
	    		activity.showToast(1, "保存成功");
			}else {
				String info = result.getMessage();
				if(StringUtils.isEmpty(info)) {
					activity.showToast(0, "保存失败");
				}else {
					activity.showToast(0, info);
				}
			}
		}
	}

}
