/*
 * Fills ClassifyActivity's three lists from server replies: tag 14 themes, tag 15 types and tag 16
 * addresses. Each tag is followed by its matching show method. A null or empty parse leaves the
 * lists and the screen unchanged. Errors only toast a no-network or connection-failure message.
 */
package com.talreno.activity;

import com.talreno.R;
import com.talreno.api.NoNetworkException;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Member;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;

import java.util.List;

class ClassifyCallback implements ResponseCallback{
	
	final ClassifyActivity activity;
	
	ClassifyCallback(ClassifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(Exception e,int type) {
		
		if (e instanceof NoNetworkException) {
			MiscUtils.showToast(activity.context, activity.getString(R.string.not_network));
        }else {
        	MiscUtils.showToast(activity.context, activity.getString(R.string.link_fall));
        }
        
	}

	@Override
	public void onSuccess(String msg,int type) {
		
		if(type == 14)
		{		
			List<Member> memberList = JsonParser.parseCategories(msg);
			if(memberList != null && memberList.size() != 0)
			{
				// Appends without clearing, so the list keeps whatever it already held.
				activity.themeList.addAll(memberList);
				activity.showThemeList();
			}
		}else if(type == 15)
		{
			List<Member> memberList = JsonParser.parseCategories(msg);
			if(memberList != null && memberList.size() != 0)
			{
				activity.typeList.addAll(memberList);
				activity.showTypeList();
			}
		}else if(type == 16)
		{
			List<Member> memberList = JsonParser.parseCategories(msg);
			if(memberList != null && memberList.size() != 0)
			{
				// 附近按钮
				Member member = new Member();
				member.setId("f100");
				member.setIconRes(R.drawable.addr_fujin);
				member.setTitle("附近");
				
				activity.addrList.add(member);
				activity.addrList.addAll(memberList);
				activity.showAddrList();
			}
		}
	}
	
	

}
