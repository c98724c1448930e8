/*
 * Gathers a new post for the user held by MyApplication: a city choice, up to three photos,
 * interest and chat text with live counters, a name and a phone number. Photos come from
 * SelectImgActivity (request 1) or the camera (request 2) and are stored by slot in imagePaths and
 * imageViews. uploadNextImage re-saves the images and uploads them one at a time. Once no slot is
 * left and submitPending is set, submitPublish sends the text fields that validateInput last
 * refreshed, along with imageGroupId. Upload and submit replies share uploadCallback, tagged 10
 * and 24, and clicks go through one listener built with this activity.
 */
package com.talreno.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talreno.AppConstants;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Profile;
import com.talreno.utils.BitmapUtils;
import com.talreno.utils.DialogUtils;
import com.talreno.utils.ImageHelper;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;
import com.talreno.utils.imgselect.SelectImgActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PublishActivity extends HideKeyboardActivity {
	/*
	 * 发表新帖
	 */
	
	Context context;
	
	private ImageView backView, userImageView;
	private TextView titleView, userNameView;	
	
	private Button okButton;
	
	private LinearLayout cityGzLayout, cityOtherLayout;
	
	ImageView gzCheckView, otherCheckView;
	
	final int CITY_GZ = 1;
	
	final int CITY_OTHER = 2;

	/**
	 * Chosen city; submitPublish sends CITY_GZ as one fixed city name and any other value as the
	 * other label.
	 */
	int cityType = CITY_GZ;
	
	/**
	 * Trimmed copies of the inputs. The watchers update the first two while typing, and
	 * validateInput refreshes all four for submitPublish to send.
	 */
	private String hobbyText = "", viewpointText = "", nameText = "", phoneText = "";
	
	EditText hobbyInput, viewpointInput;
	
	private EditText nameInput, phoneInput;
	
	TextView hobbyCountView, viewpointCountView;
	
	private ScrollView scrollView;
	
	/**
	 * Sent unchanged with every image upload and with the final submit; it starts empty.
	 */
	String imageGroupId = "";
	
	private Profile user;
	
	/**
	 * Slot from 0 to 2 that the camera result and the capture file name refer to.
	 */
	int currentImageIndex = 0;
	
	/**
	 * Parallel arrays by slot: imagePaths[i] is the file shown in imageViews[i], and a null or
	 * empty path means that slot has no photo.
	 */
	private ImageView[] imageViews = new ImageView[3];
	
	private String[] imagePaths = new String[3];
	
	ProgressDialog progressDialog;
	
	/**
	 * Folder under the external storage root that holds camera captures.
	 */
	private final String saveDir = AppConstants.externalStorageRoot+"/"+
			"TalreNo";
	
	private String photoFileName = "";
	
	Uri photoUri;
	
	private PopupWindow popupWindow;

	private void initViews() {
		View top = findViewById(R.id.view_top);
		backView = (ImageView) top.findViewById(R.id.iv_back);
		titleView = (TextView) top.findViewById(R.id.tv_tital);
		
		okButton = (Button) findViewById(R.id.btn_ok);
		
		cityGzLayout = (LinearLayout) findViewById(R.id.city_gz);
		cityOtherLayout = (LinearLayout) findViewById(R.id.city_other);
		
		gzCheckView = (ImageView) findViewById(R.id.iv_gz);
		otherCheckView = (ImageView) findViewById(R.id.iv_other);
		
		// 照片
		imageViews[0] = (ImageView) findViewById(R.id.iv_picture1);
		imageViews[1] = (ImageView) findViewById(R.id.iv_picture2);
		imageViews[2] = (ImageView) findViewById(R.id.iv_picture3);
		
		//用户信息
		userImageView = (ImageView) findViewById(R.id.iv_user_img);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		
		hobbyInput = (EditText) findViewById(R.id.et_hobby);
		viewpointInput = (EditText) findViewById(R.id.et_viewpoint);
		
		hobbyCountView = (TextView) findViewById(R.id.tv_hobby_num);
		viewpointCountView = (TextView) findViewById(R.id.tv_viewpoint_num);
		
		nameInput = (EditText) findViewById(R.id.et_user_name);
		phoneInput = (EditText) findViewById(R.id.et_user_phone);
		
		scrollView = (ScrollView) findViewById(R.id.sv_scrollview);
		scrollView.smoothScrollTo(0, 0);	 //一开始首先先初始化 ScrollView的位置为 0,0
				
		titleView.setText("我要发布");
		
		// The avatar is requested as a 55dp square converted to pixels, with rounded corners;
		// nothing is loaded when it is empty.
		if(!StringUtils.isEmpty(user.getAvatar())){
			int width = MiscUtils.dpToPx(context, 55.0F);
			int height = width;
			String url = user.getAvatar();
			
			DisplayImageOptions ringOptions = ImageHelper.roundedOptions(5);
			url = ImageHelper.cacheImageUrl(url, width, height, 2);
			ImageLoader.getInstance().displayImage(url, userImageView, ringOptions);				
		}
		
		if(!StringUtils.isEmpty(user.getNickname())){
			userNameView.setText(user.getNickname());
		}else{
			userNameView.setText("---");
		}
		
		backView.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		
		cityGzLayout.setOnClickListener(clickListener);
		cityOtherLayout.setOnClickListener(clickListener);
		
		imageViews[0].setOnClickListener(clickListener);
		imageViews[1].setOnClickListener(clickListener);
		imageViews[2].setOnClickListener(clickListener);
		
		hobbyInput.addTextChangedListener(hobbyWatcher);
		viewpointInput.addTextChangedListener(viewpointWatcher);
	}
	
	/**
	 * The capture file name follows the current slot, so slot 1 gives publish_paizao1.jpg under
	 * saveDir. It is recomputed on every call, even when the popup is reused, so each slot's
	 * capture gets its own file.
	 */
	final void showPopupMenu(){
		photoFileName = "publish_paizao"+currentImageIndex+".jpg";
		photoUri = Uri.parse("file://" + saveDir + "/" + photoFileName);
		
		// The popup is built once and kept, and its three buttons share the activity click
		// listener.
		if(popupWindow == null){
			LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popmenu, null);
	        Button btn0 = (Button) layout.findViewById(R.id.btn0);
	        Button btn1 = (Button) layout.findViewById(R.id.btn1);
	        Button btn2 = (Button) layout.findViewById(R.id.btn2);
	        btn0.setOnClickListener(clickListener);
	        btn1.setOnClickListener(clickListener);
	        btn2.setOnClickListener(clickListener);
	        
	        popupWindow = new PopupWindow(this);
	        // A background drawable is set so that, with outside touch enabled, tapping outside
	        // the popup closes it.
	        popupWindow.setBackgroundDrawable(new BitmapDrawable());
	        popupWindow.setFocusable(true);
	        popupWindow.setTouchable(true);
	        popupWindow.setOutsideTouchable(true);
	        popupWindow.setContentView(layout);
	        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
	        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
	        
	        popupWindow.setAnimationStyle(R.style.popuStyle);//加入此句，底部菜单栏会有从底部升起的效果
		}
        //参照点是整个界面，菜单会显示在屏幕的中下的位置  
        popupWindow.showAtLocation(backView, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Does nothing when the popup was never built.
	 */
	final void dismissPopupMenu(){
		if(popupWindow != null){
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Request code 1 is the one onActivityResult treats as a gallery result.
	 */
	final void pickImageFromGallery(){
        Intent intent = new Intent(this, SelectImgActivity.class);
        startActivityForResult(intent, 1);
	}
	
	private TextWatcher hobbyWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The callback argument is replaced by the field's full text and then trimmed, so
			// outer spaces are not counted: "  ab " shows 2 of 30. The counter only reports the
			// length and does not shorten the text.
			s = hobbyInput.getText();
			if(s != null){
				hobbyText = s.toString().trim();
				hobbyCountView.setText("兴趣"+hobbyText.length()+"/30");
			}else{
				hobbyCountView.setText("兴趣 0/30");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	private TextWatcher viewpointWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Counts the same way as the hobby watcher, with 60 as the shown maximum.
			s = viewpointInput.getText();
			if(s != null){
				viewpointText = s.toString().trim();
				viewpointCountView.setText("兴趣"+viewpointText.length()+"/60");
			}else{
				viewpointCountView.setText("兴趣 0/60");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	/**
	 * Refreshes all four text fields first, then shows a tip for the first failure in this order:
	 * interest, chat text, name, phone present, phone format, and at least one non-empty photo
	 * path. submitPublish relies on the fields this method leaves set.
	 */
	final boolean validateInput() {
		hobbyText = hobbyInput.getText().toString().trim();
		viewpointText = viewpointInput.getText().toString().trim();
		nameText = nameInput.getText().toString().trim();
		phoneText = phoneInput.getText().toString().trim();
		
		if(StringUtils.isEmpty(hobbyText)){
			showToast(0, "兴趣不能为空哦~");
			return false;
		}
		if(StringUtils.isEmpty(viewpointText)){
			showToast(0, "随聊不能为空哦~");
			return false;
		}
		if(StringUtils.isEmpty(nameText)){
			showToast(0, "姓名不能为空哦~");
			return false;
		}
		if(StringUtils.isEmpty(phoneText)){
			showToast(0, "联系方式不能为空哦~");
			return false;
		}
		
		if(!MiscUtils.isPhoneNumber(phoneText)){
			showToast(0, "手机号码格式不正确哦~");
			return false;
		}
		
		boolean hasImage = false;
		for(int i=0; i<imagePaths.length; i++){
			String path = imagePaths[i];
			if(path != null && !path.equals("")){
				hasImage = true;
				break;
			}
		}
		
		if(!hasImage){
			showToast(0, "照片不能为空哦~");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Shows a tip dialog through DialogUtils rather than a toast; every call in this class passes
	 * type 0.
	 */
	void showToast(int tipType, String msg) {
		DialogUtils.showTipDialog(PublishActivity.this, tipType, msg, true);
	}
	
	/**
	 * Next slot uploadNextImage will examine; it moves past each slot that gets uploaded.
	 */
	int uploadIndex = 0;
	
	/**
	 * When true, uploadNextImage submits the post as soon as it finds no slot left to upload.
	 */
	boolean submitPending = false;
	
	/**
	 * Scans from uploadIndex for the next slot with a path, reloads that image, saves it as
	 * publish_<slot>.jpg and uploads it, then stops, so at most one upload starts per call. With
	 * paths {null, a, b} and uploadIndex 0, the first call uploads slot 1 and leaves 2, and the
	 * second uploads slot 2 and leaves 3. The third call finds nothing and calls submitPublish if
	 * submitPending is set.
	 */
	final void uploadNextImage(){
		boolean uploading = false;
		int i = uploadIndex;
		for(; i<imagePaths.length; i++){
			// Set before the save so the saved file name carries the slot number.
			uploadIndex = i;
			String path = imagePaths[i];
			if(!StringUtils.isEmpty(path)){
				Bitmap bitmap = null;
				bitmap = BitmapUtils.loadBitmap(path);
				
				File file = BitmapUtils.saveBitmap(bitmap, AppConstants.externalStorageRoot+"/"+"TalreNo", "publish_"+uploadIndex+".jpg");
				
				uploadIndex++;
				uploading = true;
				uploadImage(file);
				break;
			}
		}
		if(!uploading && submitPending){
			submitPublish();
		}
	}
	
	private void uploadImage(File picFile){
		MiscUtils.logDebug("AA:UserImageAdd_num", "imggrpid:"+imageGroupId);
		RequestParams params = new RequestParams();
		params.put("uid", user.getUid());
		try {
			// If the file cannot be attached, the error is only printed and the request is still
			// sent without it.
			params.put("userfile", picFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		params.put("type", "thumbs");
		params.put("imggrpid", imageGroupId);
		
		// Tag 10 marks an image upload reply for the shared callback.
		ApiClient.sendPost(ApiClient.getUrl("userImageAdd"), 10, params, uploadCallback);
	}
	
	private void submitPublish(){
		String url = ApiClient.getUrl("applypublish");
		RequestParams params = new RequestParams();
		params.put("imggrpid", imageGroupId);
		// The city is sent as text, not as the cityType number.
		params.put("city", (cityType == CITY_GZ ? "广州":"其它"));
		params.put("interest", hobbyText);
		params.put("description", viewpointText);
		params.put("name", nameText);
		params.put("contact", phoneText);
		// The uid comes from the application's current user, read again here instead of from the
		// user field.
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		
		// Tag 24 marks the final submit reply on the same callback as the uploads.
		ApiClient.sendPost(url, 24, params, uploadCallback);
	}
	
	private ResponseCallback uploadCallback = new PublishCallback(this);
	
    /**
     * The camera app writes its picture to the given uri. Request code 2 routes the result to the
     * camera branch of onActivityResult, which reads photoUri, so the uri passed in needs to be
     * photoUri.
     */
    public void takePhoto(Uri uri) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		((Activity) context).startActivityForResult(intent, 2);
	}
	
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        
	        MiscUtils.logDebug("myFragment", "resultCode="+resultCode);
	        
	       // 结果码不等于取消时候
	        if (resultCode == RESULT_OK || resultCode == 100) {
	        	if(requestCode == 1){//相册图片
	        		 scrollView.smoothScrollTo(0, 0);
	        		 
	        		 MiscUtils.logDebug("myFragment", "resultCode="+resultCode);
	        		  
	        		 if (resultCode == 100) {
	        	            // Selected paths fill slots by position from 0, not from
	        	            // currentImageIndex, so the selector has to return at most three.
	        	            // Slots past the end of the list keep their earlier photo.
	        	            ArrayList<String> selected = data.getStringArrayListExtra("mSelectedImage");
	        	            for (int i = 0; i < selected.size(); i++) {
	        	            String imgPath = selected.get(i);
	        	            if (imgPath!=null && imgPath.length()>0) {
	        	            	imagePaths[i] = imgPath;
	        	            	Bitmap bmp = null;
	        	            	// The preview is loaded scaled to publish_img_hw, cropped to the
	        	            	// top-left square of the shorter side, then rounded by a twentieth
	        	            	// of that side. A 300 by 400 bitmap becomes a 300 square with
	        	            	// radius 15.
	        	            	float imgWH = getResources().getDimension(R.dimen.publish_img_hw);
        	            		bmp = BitmapUtils.loadScaledBitmap(imgPath, imgWH);
        	            		int length = Math.min(bmp.getWidth(), bmp.getHeight());
        	            		bmp = Bitmap.createBitmap(bmp, 0, 0, length, length);
        	            		bmp = BitmapUtils.roundCorners(bmp, length/20);
		    	            	if(bmp != null){
		    	            		imageViews[i].setImageBitmap(bmp);
	    	            		}
	        	            }
	        	            }
	        	        }
	        	}else if(requestCode == 2){//拍照
	        		MiscUtils.logDebug("Recommend", "拍照imageUri:"+photoUri);
	        		if(photoUri != null){
	        			// The capture path goes into the slot that was current when the popup was
	        			// opened.
	        			String imgPath = photoUri.getPath();
	        			if(!StringUtils.isEmpty(imgPath)){
	        				imagePaths[currentImageIndex] = imgPath;
	        				Bitmap bmp = null;
	        				float imgWH = getResources().getDimension(R.dimen.publish_img_hw);
	        				bmp = BitmapUtils.loadScaledBitmap(imgPath, imgWH);
		        			int length = Math.min(bmp.getWidth(), bmp.getHeight());
    	            		bmp = Bitmap.createBitmap(bmp, 0, 0, length, length);
    	            		bmp = BitmapUtils.roundCorners(bmp, length/20);
		    	            if(bmp != null){
		    	            	imageViews[currentImageIndex].setImageBitmap(bmp);
	    	            	}
	        			}
	        		}
	        	}
	       }
	    }
	    
	    private View.OnClickListener clickListener = new PublishClickListener(this);
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.publish_layout);
	    context = this;
	    
	    // Read before initViews, which takes the avatar and nickname from it.
	    user = MyApplication.getInstance().getUserInfo();
	    
	    initViews();
	  }
}
