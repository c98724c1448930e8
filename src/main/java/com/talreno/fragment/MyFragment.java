/*
 * Shows the signed-in user's profile header above a swipeable list of their collected items, and
 * lets the user replace the avatar. The list is requested by loadCollectionList and filled in by
 * MyFragmentDataCallback, while handleEvent removes rows when a delete notice succeeds. For a new
 * avatar, onActivityResult takes a camera or gallery image through a square crop, and the server
 * callback then chains the upload into a profile update. Static flags let other code mark the
 * header or list stale so that onResume redraws or reloads it. The listener classes in this
 * package read and write the package-private fields below directly.
 */
package com.talreno.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talreno.AppConstants;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.activity.MainActivity;
import com.talreno.adapter.MyCollectAdapter;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Notice;
import com.talreno.model.Profile;
import com.talreno.utils.BitmapUtils;
import com.talreno.utils.FavouriteManager;
import com.talreno.utils.FileUtils;
import com.talreno.utils.ImageHelper;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;
import com.talreno.widget.swipemenulistview.SwipeMenuListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyFragment extends Fragment {
	/**
	 * Set from outside and checked in onResume(). Each flag is cleared before its redraw, so each mark
	 * causes one refresh.
	 */
	public static boolean userInfoDirty=false;
	public static boolean topBgDirty=false;
	/**
	 * Any value other than 3 makes onResume() call reloadIfChanged, but only 2 causes a reload here,
	 * after which the value goes back to 3.
	 */
	public static int refreshMode=3;//refreshMode: 1 代表更新部分数据，2更新全部数据,3全部正确，不需要更新数据
	
	/**
	 * Header widgets: they come from mycollect_head, which initViews adds as the list's header
	 * row, not from the fragment's own layout.
	 */
	private ImageView topBgView,sexView;
	
	private  ImageView avatarView;
	SwipeMenuListView collectionList;
	/**
	 * This is the same list instance the adapter holds, so callbacks change it in place and then
	 * call notifyDataSetChanged; replacing the reference would leave the adapter showing the old
	 * list.
	 */
	List dataList;
	MyCollectAdapter adapter;
	TextView emptyView;
	private TextView userNameView;
	FavouriteManager collectionManager;
	private TextView signatureView;
	private PopupWindow popupWindow;
	/**
	 * While true, each list response clears dataList before adding, so it replaces the rows rather
	 * than appending to them.
	 */
	boolean isRefresh=true;
	private int loadOffset=0;
	/**
	 * A list response with fewer rows than this clears hasMoreData; for example 7 rows back, and 7
	 * < 10, so hasMoreData becomes false.
	 */
	int pageSize=10;
	/**
	 * Stays 0 until onCreateView reads the dimension, which it does before calling refreshAvatar,
	 * so the image URL is built with the real size.
	 */
	private int  avatarSize=0;
	private Bitmap headBitmap=null;
	Context context;
	Profile user;
	/**
	 * File URI for the camera output and the crop, set each time showAvatarMenu runs; the menu
	 * buttons read it, so the menu has to be shown before the camera or gallery step.
	 */
	Uri imageUri;
	ProgressDialog progressDialog;
	private LinearLayout settingLayout;
	private final String avatarFileName="head.jpg";
	/**
	 * The camera output, the gallery copy, the crop output and the uploaded file all use avatarDir
	 * plus avatarFileName, so each new avatar overwrites the previous file.
	 */
	private final String avatarDir=AppConstants.externalStorageRoot+"/"+"TalreNo";
	/**
	 * URL returned by the upload, kept between updateAvatarInfo and the server's confirmation so
	 * the callback can copy it into the profile.
	 */
	String avatarUrl="";
	boolean isLoading=false;
	boolean hasMoreData=true;
	/**
	 * context is the hosting activity: onCreateView sets it again, for a fragment that the system
	 * rebuilds with the no-argument constructor. Every inflate, dialog, toast and Activity cast in
	 * this class reads it.
	 */
	public MyFragment(Context ctx){
		super();
		this.context=ctx;

	}
	public MyFragment(){
		super();
	}
	
	/**
	 * Fallbacks: an empty nickname shows "--" and an empty signature shows a single space. Sex "女"
	 * picks the girl icon; any other value, null included, picks the boy icon.
	 */
	private void refreshUserInfo(){
		if(user!=null){
			String nickname=user.getNickname();
			if(!StringUtils.isEmpty(nickname)){
				userNameView.setText(nickname);
			}else{
				userNameView.setText("--");
			}
			String qianming=user.getQianming();
			if(!StringUtils.isEmpty(qianming)){
				signatureView.setText(qianming);
			}else{
				signatureView.setText(" ");
				
			}
			String sex=user.getSex();
			if(sex!=null&&sex.equals("女")){
				sexView.setImageResource(R.drawable.girl);
			}else{
				sexView.setImageResource(R.drawable.boy);
			}
		}
	}
	
	/**
	 * Builds a cached image URL sized to the screen width by the header's top height, and attaches
	 * a listener that adjusts the list once the image has loaded.
	 */
	private void refreshTopBackground(){
		if(user!=null){
			int topHeight=getResources().getDimensionPixelOffset(R.dimen.mycollect_top_height);
			String url=ImageHelper.cacheImageUrl(user.getTheme(), 
					AppConstants.screenWidth, topHeight, 2);
			ImageLoader.getInstance().displayImage(url, topBgView, ImageHelper.defaultOptions(), new MyFragmentImageLoadingListener(this));
		}
	}
		
	private void refreshAvatar(){
		if(user!=null){
			String avatar=user.getAvatar();
			// An empty avatar skips the load, so avatarView keeps whatever image it already shows.
			if(!StringUtils.isEmpty(avatar)){
			
				String url=ImageHelper.cacheImageUrl(avatar, avatarSize, avatarSize, 2);
				ImageLoader.getInstance().displayImage(url, avatarView, ImageHelper.roundedOptions(5));
			}
			
		}
	}
	
	/**
	 * Posts only the user id, with request code 9, which MyFragmentDataCallback treats as the list
	 * response; no offset or limit is sent.
	 */
	private void loadCollectionList(){
		String url=ApiClient.getUrl("myCollectionList");
		RequestParams params=new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		ApiClient.sendPost(url, 9, params, requestCallback);
	}
	
	private View.OnClickListener clickListener=new MyFragmentClickListener(this);
	
	/**
	 * The popup is built once and reused, but imageUri is reset on every call. The empty
	 * BitmapDrawable background is what lets the focusable popup close on an outside tap or a back
	 * press.
	 */
	final void showAvatarMenu(){
		 imageUri = Uri.parse("file://"+avatarDir+"/"+avatarFileName);
		 if(popupWindow==null){
			LinearLayout menuView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popmenu, null);
			Button btn0=(Button)menuView.findViewById(R.id.btn0);
			Button btn1=(Button)menuView.findViewById(R.id.btn1);
			Button btn2=(Button)menuView.findViewById(R.id.btn2);
			
	        btn0.setOnClickListener(clickListener);
			btn1.setOnClickListener(clickListener);
			btn2.setOnClickListener(clickListener);
			popupWindow = new PopupWindow(context);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(menuView);
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.popuStyle);
		 }
		popupWindow.showAtLocation(settingLayout,
				Gravity.BOTTOM, 0, 0);
	}
	final void dismissAvatarMenu(){
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
		
	}
	
	/**
	 * The header is inflated on its own and added with addHeaderView before setAdapter, the order
	 * older ListView versions require, so it takes list position 0.
	 */
	private void initViews(View view){
		settingLayout = (LinearLayout)view.findViewById(R.id.to_setting);
		View headerView=LayoutInflater.from(context).inflate(R.layout.mycollect_head, null);
		avatarView=(ImageView)headerView.findViewById(R.id.iv_userImg);
		userNameView=(TextView)headerView.findViewById(R.id.tv_userName);
		signatureView=(TextView)headerView.findViewById(R.id.tv_userQianming);
		sexView=(ImageView)headerView.findViewById(R.id.iv_sex);
		topBgView=(ImageView)headerView.findViewById(R.id.iv_top_bg);
		emptyView=(TextView)view.findViewById(R.id.tv_nodata);
		collectionList=(SwipeMenuListView)view.findViewById(R.id.collection_lv);
		collectionList.setParallaxImageView(topBgView);
		collectionList.addHeaderView(headerView);
		dataList=new ArrayList();
		adapter=new MyCollectAdapter(context, dataList);
		collectionList.setAdapter(adapter);
		setupSwipeMenu();
		collectionList.setOnItemClickListener(itemClickListener);
		collectionList.setOnTouchListener(touchListener);
		avatarView.setOnClickListener(clickListener);
		settingLayout.setOnClickListener(clickListener);
		topBgView.setOnClickListener(clickListener);
		collectionManager=new FavouriteManager(context);
	}
	
	
	
	/**
	 * Second step of an avatar change: sends the uploaded URL as the new avatar with request code
	 * 2, and keeps it in avatarUrl so the callback can store it in the profile on success.
	 */
	void updateAvatarInfo(String avatarUrl,String uid){
		this.avatarUrl=avatarUrl;
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("avatar", avatarUrl);
		String url=ApiClient.getUrl("userUpdateInfo");
		ApiClient.sendPost(url, 2, params, requestCallback);
	}
	/**
	 * First server step of an avatar change: a multipart post of the saved file with request code
	 * 10. If attaching the file throws, the exception is only printed and the request is still
	 * sent.
	 */
	private void uploadAvatar(File file){
		RequestParams params=new RequestParams();
		params.put("uid", user.getUid());
		try {
			params.put("userfile", file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		params.put("type", "avatar");
		// Indeterminate and cancelable; applyNewAvatar or MyFragmentDataCallback.onError dismisses
		// it.
		progressDialog = ProgressDialog.show(context, "",
				getResources().getString(R.string.wait), true, true);
		String url=ApiClient.getUrl("userImageAdd");
		ApiClient.sendPost(url, 10, params, requestCallback);
	}
	/**
	 * Asks the system crop activity for a 1:1 crop written back over the same URI, with no data
	 * returned, so onActivityResult with request code 3 reads the result from that file.
	 */
	private void cropImage(Uri uri) {
	
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
	
		intent.putExtra("scale", false);// 去黑边
		intent.putExtra("output", uri); // 围绕源文件剪切
		intent.putExtra("return-data", false);// 不返回数据
		intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// 开启一个带有返回值的Activity，请求码为3
		startActivityForResult(intent, 3);
	}
	private AdapterView.OnItemClickListener itemClickListener= new MyFragmentItemClickListener(this);
	
	/**
	 * One callback serves all three server calls; the request codes 9 (list), 10 (upload) and 2
	 * (profile update) tell the responses apart.
	 */
	private ResponseCallback requestCallback=new MyFragmentDataCallback(this);
	
	private View.OnTouchListener touchListener= new MyFragmentTouchListener(this);
	
	private void setupSwipeMenu(){
		MyFragmentMenuCreator creator=new MyFragmentMenuCreator(this);
		collectionList.setMenuCreator(creator);
		collectionList.setOnMenuItemClickListener(new MyFragmentMenuItemClickListener(this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		MiscUtils.logDebug("MyFragment", "onCreateView");
		context = getActivity();
		
		View view = inflater.inflate(R.layout.fragment_my2, null);// 加载fragment_my界面
		initViews(view);
		// The profile is read once per view creation; onResume redraws from this same reference,
		// and the avatar callback writes the new URL into it.
		user = MyApplication.getInstance().getUserInfo();
		avatarSize= getResources().getDimensionPixelOffset(R.dimen.mycollect_userimg_hw);
		loadCollectionList();
		refreshUserInfo();
		refreshAvatar();
		refreshTopBackground();
		// Parallax stays off until the list callback finds at least one row.
		collectionList.setCanParallaxScoll(false);
		return view;
	}
	
	
	
	/**
	 * Request code 1 is a gallery pick, 2 a camera shot and 3 the crop. Codes 1 and 2 both end in
	 * cropImage, and 3 decodes, saves and uploads the result, so one new avatar passes through
	 * here twice.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MiscUtils.logDebug("myFragment", "resultCode="+resultCode);
		if (resultCode != android.app.Activity.RESULT_OK)
			MiscUtils.logDebug("myFragment", "resultCode != android.app.Activity.RESULT_OK");
		else {
			if (requestCode == 1) {
				
				MiscUtils.logDebug("myFragment", "相册选择");
				// Resolves the picked content URI to a file path through the MediaStore DATA
				// column; loadInBackground runs on the calling thread here.
				String[] projection = { android.provider.MediaStore.Images.Media.DATA };
				Uri fromFile = data.getData();
				CursorLoader loader = new CursorLoader(context, fromFile, projection,
						null, null, null);
				Cursor cursor = loader.loadInBackground();
				cursor.moveToFirst();
				String path = cursor.getString(cursor
						.getColumnIndex(projection[0]));
				cursor.close();

				// The picked file is copied to imageUri so the crop overwrites that copy, not the
				// gallery original.
				if (path != null && path.length() > 0) {
					FileUtils.copyFile(path, imageUri.getPath());
					cropImage(imageUri);
				}
			}
			// The camera already wrote its photo to imageUri through EXTRA_OUTPUT, so only the
			// crop is left.
			if (requestCode == 2) {
				MiscUtils.logDebug("myFragment","拍照imageUri:" + imageUri.toString());
				cropImage(imageUri);
			} else if (requestCode == 3) {
				MiscUtils.logDebug("myFragment","剪裁" );
				// If decoding fails the chain stops without a message; otherwise the bitmap is
				// saved again under avatarDir and uploaded only if that file exists.
				Bitmap bitmap = BitmapUtils.decodeFile(imageUri.getPath(), 200.0);// 读取图片
				if (bitmap != null) {
					headBitmap = bitmap;
					File bitmapFile = BitmapUtils.saveBitmap(bitmap, avatarDir,
							avatarFileName);
					if (bitmapFile != null && bitmapFile.exists()) {
						uploadAvatar(bitmapFile);
					}
				}
			}
		}
	}
	
	/**
	 * Starts the camera from the host activity with request code 2, so the photo is written to
	 * imageFileUri rather than returned as data.
	 */
	public void openCamera(Uri imageFileUri) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent
				.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageFileUri);
		((Activity) context).startActivityForResult(cameraIntent, 2);
	}
	
	/**
	 * Notice action 1 marks the whole list for reload on the next onResume(). Action 2 removes one
	 * item. If the source is "MyFragment" it removes by position. Otherwise it looks the item up by id,
	 * where -1 means not present. The empty view is then shown or hidden by list size.
	 */
	public void handleEvent(Notice notice){
		
		switch (notice.getAction()) {
		case 1:
			if(notice.isSuccess()){
				refreshMode=2;
			}
			
			break;
		case 2:
			MiscUtils.logDebug("myFragment2", "operationType_delete");
			if(notice.isSuccess()){
				int itemIndex=0;
				if(notice.getSource().equals("MyFragment")){
					itemIndex=notice.getPosition();
					MiscUtils.logDebug("myFragment2", "operationType_delete:itemIndex="+itemIndex);
					if(itemIndex>=0){
						dataList.remove(itemIndex);
						adapter.notifyDataSetChanged();
					}
				}else{
					itemIndex=collectionManager.indexOfItemById(dataList, notice.getItemId());
					if(itemIndex!=-1){
						dataList.remove(itemIndex);
						adapter.notifyDataSetChanged();
					}
				}
				
				if(dataList.size()==0){
					emptyView.setVisibility(View.VISIBLE);
				}else {
					emptyView.setVisibility(View.GONE);
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(userInfoDirty){
			userInfoDirty=false;
			refreshUserInfo();
		}
		if(topBgDirty){
			topBgDirty=false;
			refreshTopBackground();
		}
		// Reloads only while this tab is current; otherwise the pending mode waits for a later
		// onResume().
		if(refreshMode!=3&&MainActivity.currentTab.equals("MyFragment")){
			//显示新数据
			reloadIfChanged();
		}
	}
	
	
	/**
	 * refreshMode is set back to 3 before the request is sent, so another onResume during that
	 * request does not send a second one.
	 */
	public void reloadIfChanged(){
	
		if(refreshMode==2){	
			MiscUtils.logDebug("TEST:MyFragment", "listAllDataIsChange");
			refreshMode=3;
			loadCollectionList();
		}	
	}
	public void pickImage() {
		Intent pickIntent = new Intent(
				Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity)context). startActivityForResult(pickIntent, 1);
	}
	//现在的头象
	public void applyNewAvatar() {
		// Called after the profile update succeeds. headBitmap is null if no crop finished in this
		// fragment instance, and then only a log line is written.
		if (headBitmap != null) {
			avatarView.setImageBitmap(headBitmap);
			Toast.makeText(context, R.string.alter_prcture_success, Toast.LENGTH_SHORT)
					.show();
		} else {
			MiscUtils.logDebug("myFragment", "headBitmap == null");
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	

	
}
