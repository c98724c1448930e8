/*
 * Shows another user's profile header and two lists of their items, published and collected,
 * inside one pull-to-refresh scroll view. onCreate reads a Profile from the "userInfo" intent
 * extra, fills the header and picks the starting tab. It then sends both list requests through one
 * shared callback, tagged 27 for published and 9 for collected. Users at level 1 get the
 * publish/collect tab bars; all others see only the collection list. The click, item, refresh,
 * touch and response handlers are separate classes, each built with this activity so they can
 * reach its fields.
 */
package com.talreno.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talreno.AppConstants;
import com.talreno.R;
import com.talreno.adapter.MyCollectAdapter;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Profile;
import com.talreno.utils.ImageHelper;
import com.talreno.utils.StringUtils;
import com.talreno.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class OtherUserCollect extends BaseActivity {
	/*
	 * 他人的收藏页面
	 */
	
	Context context;
	
	private ImageView backView, darenIconView;
	private TextView titleView;
	
	private Profile userInfo;
	
	/**
	 * Two copies of the same tab bar layout, looked up by the same child ids, so each menu, count
	 * and line view below exists once per bar.
	 */
	private View collectBar1;
	View collectBar2;
	
	private ImageView userImageView, sexView, topBgView;
	private TextView userNameView, signatureView;
		
	MyListView collectionListView;
	
	List collectionList;
	
	MyCollectAdapter collectionAdapter;

		
	private RelativeLayout publishMenu1, collectMenu1, publishMenu2, collectMenu2;

	TextView publishNumView1, collectNumView1, publishNumView2, collectNumView2;
	
	View publishLine1, collectLine1, publishLine2, collectLine2;
	
	PullToRefreshScrollView refreshScrollView;
	
	MyListView publishListView;
	
	List publishList;
	
	MyCollectAdapter publishAdapter;
	
	/**
	 * Paging for the published list, sent as start and limit; the collected list request sends
	 * only the uid.
	 */
	int publishStart = 0, publishLimit = 8;
	private int collectStart = 0, collectLimit = 8;
	
	final int TAB_PUBLISH = 1;
	
	final int TAB_COLLECT = 2;

	/**
	 * Starts on the publish tab; updateUserInfo switches it to TAB_COLLECT for any level other
	 * than 1.
	 */
	int currentTab = TAB_PUBLISH;
	
	boolean floatingBarShown = false;
	
	/**
	 * Pixel height of the header from mycollect_top_height, set at the end of onCreate and 0
	 * before that.
	 */
	int headHeight = 0;
	
	boolean collectHasMore = false, publishHasMore = false;

	/**
	 * True only when the profile level is 1, as set by updateUserInfo.
	 */
	boolean isDaren = false;
	
	private void initViews() {
		backView = (ImageView) findViewById(R.id.iv_back);
		darenIconView = (ImageView) findViewById(R.id.iv_daren_icon);
		titleView = (TextView) findViewById(R.id.tv_tital);
		
		View topView = findViewById(R.id.user_top_view);
		userImageView = (ImageView) topView.findViewById(R.id.iv_userImg);
		userNameView = (TextView) topView.findViewById(R.id.tv_userName);
		signatureView = (TextView) topView.findViewById(R.id.tv_userQianming);
		sexView = (ImageView) topView.findViewById(R.id.iv_sex);
		topBgView = (ImageView) topView.findViewById(R.id.iv_top_bg);
		
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_sv);
		// Pull gestures are off, so the refresh listener registered next is not fired by pulling
		// while the mode stays DISABLED.
		refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshScrollView.setOnRefreshListener(refreshListener);
		
		// Starts the inner scroll view at its top.
		refreshScrollView.getRefreshableView().smoothScrollTo(0, 0);
		refreshScrollView.getRefreshableView().setOnTouchListener(scrollTouchListener);
		
		// Each list has its own backing ArrayList and adapter, but both lists share one item click
		// listener.
		publishListView = (MyListView) findViewById(R.id.publish_lv);
		publishList = new ArrayList();
		publishAdapter = new MyCollectAdapter(context, publishList);
		publishListView.setAdapter(publishAdapter);
		publishListView.setOnItemClickListener(itemClickListener);
				
		collectionListView = (MyListView) findViewById(R.id.collection_lv);
		collectionList = new ArrayList();
		collectionAdapter = new MyCollectAdapter(context, collectionList);
		collectionListView.setAdapter(collectionAdapter);
		collectionListView.setOnItemClickListener(itemClickListener);
				
		initCollectBars();
		
		backView.setOnClickListener(clickListener);
	}
	
	/**
	 * Both bars use the same child ids, so a click listener that switches on view id treats the
	 * two copies alike. All four menus go to the shared click listener.
	 */
	private void initCollectBars() {
		collectBar1 = findViewById(R.id.collect_bar_1);
		
		publishMenu1 = (RelativeLayout) collectBar1.findViewById(R.id.menu_publish);
		collectMenu1 = (RelativeLayout) collectBar1.findViewById(R.id.menu_collect);
		publishNumView1 = (TextView) collectBar1.findViewById(R.id.tv_publish_num);
		collectNumView1 = (TextView) collectBar1.findViewById(R.id.tv_collect_num);
		publishLine1 = collectBar1.findViewById(R.id.menu_publish_line);
		collectLine1 = collectBar1.findViewById(R.id.menu_collect_line);
		
		collectBar2 = findViewById(R.id.collect_bar_2);
		
		publishMenu2 = (RelativeLayout) collectBar2.findViewById(R.id.menu_publish);
		collectMenu2 = (RelativeLayout) collectBar2.findViewById(R.id.menu_collect);
		publishNumView2 = (TextView) collectBar2.findViewById(R.id.tv_publish_num);
		collectNumView2 = (TextView) collectBar2.findViewById(R.id.tv_collect_num);
		publishLine2 = collectBar2.findViewById(R.id.menu_publish_line);
		collectLine2 = collectBar2.findViewById(R.id.menu_collect_line);
		
		publishMenu1.setOnClickListener(clickListener);
		collectMenu1.setOnClickListener(clickListener);
		publishMenu2.setOnClickListener(clickListener);
		collectMenu2.setOnClickListener(clickListener);
	}
	
	/**
	 * Asks for one page of the user's published items from publishStart. Tag 27 lets the shared
	 * callback tell this reply apart. userInfo must be non-null here because its uid is read
	 * without a check.
	 */
	final void requestPublishList() {
		String url = ApiClient.getUrl("userPublishlist");
		RequestParams params = new RequestParams();
		params.put("uid", userInfo.getUid());
		params.put("start", publishStart);
		params.put("limit", publishLimit);

		ApiClient.sendPost(url, 27, params, requestCallback);
	}
	
	/**
	 * Requests the collected items with only the uid and tag 9, with no paging fields.
	 */
	private void requestCollectionList() {
		String url = ApiClient.getUrl("myCollectionList");
		RequestParams params = new RequestParams();
		params.put("uid", userInfo.getUid());
		
		ApiClient.sendPost(url, 9, params, requestCallback);
	}
	
	/**
	 * Does nothing when the intent carried no profile. It must run after initViews because every
	 * branch writes to views that method looks up.
	 */
	private void updateUserInfo() {
		if(userInfo != null){
			String sex = userInfo.getSex();
			
			// Level 1 shows the badge and the first tab bar. Any other level hides both bars and
			// forces the collection list, overriding the publish tab that onCreate set just
			// before.
			if(userInfo.getLevel() == 1){
				darenIconView.setVisibility(View.VISIBLE);
				titleView.setText("校园达人");
				collectBar1.setVisibility(View.VISIBLE);
				isDaren = true;
				
			}else{
				collectBar1.setVisibility(View.GONE);
				collectBar2.setVisibility(View.GONE);
				currentTab = TAB_COLLECT;
				publishListView.setVisibility(View.GONE);
				collectionListView.setVisibility(View.VISIBLE);
				isDaren = false;				

				darenIconView.setVisibility(View.GONE);
				// Only the exact female marker picks the female title. Null or any other value
				// falls to the male form, and the sex icon below follows the same rule.
				if (sex != null && sex.equals("女")) {
					titleView.setText("她的收藏");
				} else {
					titleView.setText("他的收藏");
				}
			}
			
			if (sex != null && sex.equals("女")) {
				sexView.setImageResource(R.drawable.girl);
			} else {
				sexView.setImageResource(R.drawable.boy);
			}
			
			String name = userInfo.getNickname(); 
			if(!StringUtils.isEmpty(name)){
				userNameView.setText(name);
			}else{
				userNameView.setText("--");
			}
			
			String signature = userInfo.getQianming();
			if(!StringUtils.isEmpty(signature)){
				signatureView.setText(signature);
			}else{
				// A single space replaces an empty signature, so whatever text the layout held is
				// overwritten.
				signatureView.setText(" ");
			}
			
			//背景图片
			String bgUrl = userInfo.getTheme();
			// The background is sized to screen width by the header height, the same dimension
			// onCreate later stores in headHeight. With an empty theme URL nothing is loaded and
			// the view keeps its default image.
			int height = getResources().getDimensionPixelOffset(R.dimen.mycollect_top_height);
			if(!StringUtils.isEmpty(bgUrl)){
				bgUrl = ImageHelper.cacheImageUrl(bgUrl, AppConstants.screenWidth, height, 2);
				ImageLoader.getInstance().displayImage(bgUrl, topBgView, ImageHelper.defaultOptions());
			}
			
			String url = userInfo.getAvatar();
			// The avatar is requested as a square of mycollect_userimg_hw pixels per side, with
			// rounded display options.
			height = getResources().getDimensionPixelOffset(R.dimen.mycollect_userimg_hw);
			if(!StringUtils.isEmpty(url)){
				url = ImageHelper.cacheImageUrl(url, height, height, 2);
				DisplayImageOptions ringOptions = ImageHelper.roundedOptions(5);
				ImageLoader.getInstance().displayImage(url, userImageView, ringOptions);				
			}
		}
	}
	
	/**
	 * These handlers are field initializers, so they exist from construction and are non-null when
	 * initViews attaches them in onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new OtherUserCollectItemListener(this);
	
	private ResponseCallback requestCallback = new OtherUserCollectCallback(this);
	
	private PullToRefreshBase.OnRefreshListener2 refreshListener = new OtherUserCollectRefreshListener(this);
	
	private View.OnClickListener clickListener = new OtherUserCollectClickListener(this);
			
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.otheruser_collect);
	    context = this;
	    
	    initViews();
	    
	    // Read after initViews but before updateUserInfo and the two requests, which all depend on
	    // it.
	    userInfo = (Profile) getIntent().getSerializableExtra("userInfo");
	    
	    // Defaults to the publish list; updateUserInfo may switch to the collection list right
	    // after.
	    publishListView.setVisibility(View.VISIBLE);
		collectionListView.setVisibility(View.GONE);
		currentTab = TAB_PUBLISH;
	    
	    updateUserInfo();
	    
	    // Both requests go out back to back, so their replies can reach the one callback in either
	    // order.
	    requestPublishList();
	    requestCollectionList();
	    
	    headHeight = getResources().getDimensionPixelOffset(R.dimen.mycollect_top_height);
	    Log.d("ACTION_MOVE", "ACTION_MOVE headH:"+headHeight);
	  }
		
		/**
		 * Attached to the inner scroll view in initViews.
		 */
		private View.OnTouchListener scrollTouchListener = new ScrollBarTouchListener(this);

}
