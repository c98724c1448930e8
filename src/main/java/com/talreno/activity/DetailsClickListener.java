/*
 * Dispatches every click on the details screen by view id: back, share menu, favourite, author,
 * address, phone, deal links, source and the share platforms. Most branches read the activity's
 * detailInfo, which DetailsLoadCallback fills once the detail request succeeds. They then pass a
 * built model or string to IntentLauncher or to an activity helper. Ids not listed in the switch
 * do nothing.
 */
package com.talreno.activity;

import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.talreno.IntentLauncher;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.model.Goods;
import com.talreno.model.Location;
import com.talreno.model.Profile;
import com.talreno.utils.StringUtils;

class DetailsClickListener implements View.OnClickListener {
	final DetailsActivity activity;
	
	DetailsClickListener(DetailsActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			activity.closeWithAnim();
			break;
		case R.id.iv_share:
			// Until detailInfo has loaded, a share click is ignored.
			if (activity.detailInfo != null)
				activity.showShareMenu();
			break;
		case R.id.iv_like: // 喜欢
			// A logged-out user is sent to login with request value 5 and nothing is toggled.
			// Otherwise a Goods carrying the publish id and the current favourite flag is toggled
			// under source "DetailsActivity", which is the tag FavouriteReceiver filters on.
			if (!MyApplication.getInstance().isLoggedIn()) {
				IntentLauncher.startLogin(activity.context,5);
				return;
			} else {
				Goods goods = new Goods();
				goods.setPublishId(activity.publishInfo.getPublishId());
				goods.setFavourite(activity.isFavorited);
			    activity.favouriteManager.toggleFavourite("DetailsActivity", -1, goods );	
			}
			break;
		case R.id.iv_userImg:
			// Content type 1 opens the topic introduction for the publish type. Type 2 opens the
			// author's collection, but only once details have loaded with a non-empty uid. Other
			// values do nothing.
			if (activity.publishInfo.getContentType()==1) {
				IntentLauncher.startTopicIntroduce(activity.context,activity.publishInfo.getType());
				
			} else if (activity.publishInfo.getContentType()==2) {
				if (activity.detailInfo != null && !StringUtils.isEmpty(activity.detailInfo.getUid())) {
					
					Profile profile = new Profile();
					profile.setAvatar(activity.detailInfo.getAvatar());
					profile.setNickname(activity.detailInfo.getNickname());
					
					profile.setQianming(activity.detailInfo.getSignature());
					profile.setUid(activity.detailInfo.getUid());
					
					profile.setSex(activity.detailInfo.getSex());
					profile.setTheme(activity.detailInfo.getTheme());
					profile.setLevel(activity.detailInfo.getUserLevel());
					IntentLauncher.startOtherUserCollect(activity.context, profile);
				}
			}

			break;
		case R.id.tv_addr: // 点击地址
			// A zero in either coordinate counts as no location, and the click does nothing.
			if ( activity.detailInfo.getLongitude() != 0 &&  activity.detailInfo.getLatitude() != 0) {
				Location location=new Location();
				location.setLongitude( activity.detailInfo.getLongitude());
				location.setLatitude( activity.detailInfo.getLatitude());
				location.setShopName( activity.detailInfo.getShopName());
				location.setPhone(activity.detailInfo.getPhone());
				IntentLauncher.startShopOverlay(activity.context,location);
			}

			break;
		case R.id.tv_phone:
			// The number is trimmed before the emptiness check, so a whitespace-only number shows
			// no menu.
			if (!StringUtils.isEmpty(activity.detailInfo.getPhone().trim()))
				activity.showPopMenu(activity.detailInfo.getPhone().trim());
			break;
		case R.id.tv_dz_tuanguou: // 大众团购

			activity.openLink("大众点评", activity.detailInfo.getDazhongLink());
			break;
		case R.id.tv_mt_tuanguou: // 美团团购

			activity.openLink("美团", activity.detailInfo.getMeituanLink());
			break;
		case R.id.comefrom_view: // 来自

			String from = activity.detailInfo.getPublishTheme();
			if (!StringUtils.isEmpty(from))
				IntentLauncher.startTypeSearch(activity.context,from, null, null,
						false, from);
			break;
		case R.id.iv_wx:
			activity.startShare(Wechat.NAME, null);

			break;
		case R.id.iv_qq:
			activity.startShare(WechatMoments.NAME, null);

			break;
		case R.id.iv_wb:
			// The share text is the title, with the original link appended only when it is
			// non-empty. It is placed in an edit dialog rather than shared directly.
			String shareContent=activity.detailInfo.getTitle();
			if(!StringUtils.isEmpty(activity.detailInfo.getOriginalLink()))
			shareContent=shareContent+",链接："+activity.detailInfo.getOriginalLink();
			activity.showEditDialog(shareContent);

			break;
		case R.id.layout_wai:
			activity.hideShareMenu();
			break;
		}
		
		
	}
}
