/*
 * Lets the user write a recommendation, attach one photo from the gallery or the camera, and post
 * both to the server. Clicks on the back, submit, picture and popup buttons all go to one listener
 * object built with this activity, and text changes go to one watcher, so those helpers drive the
 * calls into the methods here. Choosing a photo sets imagePath and shows a rounded square preview.
 * validateInput copies the trimmed text into content and requires both text and photo. The image
 * upload and the recommendation post share one response callback, and both send the current
 * imageGroupId.
 */
package com.talreno.activity;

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
import android.support.v4.content.CursorLoader;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talreno.AppConstants;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.utils.BitmapUtils;
import com.talreno.utils.DialogUtils;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * Recommend activity
 *
 */
public class RecommendActivity extends HideKeyboardActivity {

	ProgressDialog progressDialog;

	Context context;
	private ImageView backButton, pictureView;
	private TextView titleView, submitView;
	private PopupWindow popupWindow;
	EditText contentEdit;
	TextView countView;

	/**
	 * Holds the trimmed text from the last validateInput call and starts empty;
	 * submitRecommendation sends whatever this holds, so validation has to run first for the
	 * posted text to match the field.
	 */
	private String content = "";

	/**
	 * Set by showPopupMenu to a file URI under storageDir; the camera branch of onActivityResult
	 * reads the photo back from this field, so it must be set before a capture result arrives.
	 */
	Uri imageUri;
	/**
	 * Local path of the chosen photo; an empty value means no photo, which validateInput rejects
	 * and uploadSelectedImage skips.
	 */
	private String imagePath = "";

	/**
	 * Sent as imggrpid by both the upload and the submission; it starts empty and is
	 * package-visible, so other classes in this package can set it.
	 */
	String imageGroupId = "";

	/**
	 * Together with storageDir this names the camera's output file, for example
	 * externalStorageRoot + "/TalreNo/recommend_paizao1.jpg", so each capture overwrites the
	 * previous one.
	 */
	private final String fileName = "recommend_paizao1.jpg";
	private final String storageDir = AppConstants.externalStorageRoot + "/" + "TalreNo";

	/**
	 * Each helper receives this activity, so a single instance serves every view wired in
	 * initViews and showPopupMenu.
	 */
	private OnClickListener clickListener = new RecommendClickListener(this);
	private TextWatcher textWatcher = new RecommendTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.recommend);
		// captureImage casts context to Activity, which holds because it is this activity.
		context = this;

		initViews();
	}

	/**
	 * Initialize the UI elements
	 */
	private void initViews() {
		View topView = findViewById(R.id.view_top);
		backButton = (ImageView) topView.findViewById(R.id.iv_back);
		titleView = (TextView) topView.findViewById(R.id.tv_tital);
		submitView = (TextView) topView.findViewById(R.id.tv_right);

		contentEdit = (EditText) findViewById(R.id.et_tuijian);
		countView = (TextView) findViewById(R.id.tv_tuijian_num);
		pictureView = (ImageView) findViewById(R.id.iv_picture1);

		// initialize the texts of the title and submit button
		titleView.setText("\u6211\u8981\u63a8\u8350");
		submitView.setText("\u63d0\u4ea4");

		backButton.setOnClickListener(clickListener);
		submitView.setOnClickListener(clickListener);
		pictureView.setOnClickListener(clickListener);

		contentEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Check whether the input content of the user is valid
	 * 
	 * @return true if both the text and the photo are present
	 */
	final boolean validateInput() {
		// Text is checked before the photo, so when both are missing only the text message is
		// shown.
		content = contentEdit.getText().toString().trim();

		if (StringUtils.isEmpty(content)) {
			showToast(0, "\u63a8\u8350\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\u54e6~");
			return false;
		} else if (StringUtils.isEmpty(imagePath)) {
			showToast(0, "\u7167\u7247\u4e0d\u80fd\u4e3a\u7a7a\u54e6~");
			return false;
		}

		return true;
	}

	/**
	 * Upload the selected picture to server
	 */
	final void uploadSelectedImage() {
		// The photo is reloaded from imagePath and written under a fixed name in the same folder,
		// so each upload replaces the previous copy, and that written file is what gets posted.
		if (!StringUtils.isEmpty(imagePath)) {
			Bitmap bitmap = null;
			bitmap = BitmapUtils.loadBitmap(imagePath);
			File file = BitmapUtils.saveBitmap(bitmap, AppConstants.externalStorageRoot + "/" + "TalreNo",
					"recommend_upload_img.jpg");

			uploadImageFile(file);
		}
	}
    private void uploadImageFile(File file) {
        MiscUtils.logDebug("AA:UserImageAdd_num", "imggrpid:"+imageGroupId);
        String url = ApiClient.getUrl("userImageAdd");
        RequestParams params = new RequestParams();
        params.put("uid",  MyApplication.getInstance().getUserInfo().getUid());
        // An IOException while attaching the file is only printed, and the post below is still
        // sent.
        try {
            params.put("userfile", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        params.put("type", "thumbs");
        params.put("imggrpid", imageGroupId);
        // Uses the same callback as submitRecommendation; only the integer argument differs, 10
        // here and 25 there.
        ApiClient.sendPost(url, 10, params,
                uploadCallback);
    }
	final void submitRecommendation() {
		String url = ApiClient.getUrl("recommendInfo");
		RequestParams params = new RequestParams();
		params.put("imggrpid", imageGroupId);
		params.put("description", content);
		params.put("uid",  MyApplication.getInstance().getUserInfo().getUid());
		ApiClient.sendPost(url, 25, params,
				uploadCallback);
	}

	/**
	 * Show popup bottom menu
	 */
	final void showPopupMenu() {
		// Rebuilt each time the menu opens, so imageUri names the fixed camera file before any
		// capture can start.
		imageUri = Uri.parse("file://" + storageDir + "/" + fileName);

		// The popup is built once and reused; later calls only show it again.
		if (popupWindow == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			LinearLayout bottomView = (LinearLayout) layoutInflater.inflate(
					R.layout.popmenu, null);
			Button cameraButton = (Button) bottomView.findViewById(R.id.btn0);
			Button albumButton = (Button) bottomView.findViewById(R.id.btn1);
			Button cancelButton = (Button) bottomView.findViewById(R.id.btn2);

			cameraButton.setOnClickListener(clickListener);
			albumButton.setOnClickListener(clickListener);
			cancelButton.setOnClickListener(clickListener);

			popupWindow = new PopupWindow(this);
			// A background drawable together with outside-touchable lets a tap outside the popup
			// dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(bottomView);
			popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			popupWindow.setAnimationStyle(R.style.popuStyle);
		}

		// backButton only supplies the window to attach to; Gravity.BOTTOM with zero offsets
		// places the menu at the bottom of the screen.
		popupWindow.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Dismiss the pop menu
	 */
	final void dismissPopupMenu() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	final void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		// Request code 1 is the value onActivityResult matches to handle a gallery pick.
		startActivityForResult(intent, 1);
	}

	/**
	 * Start the camera, writing the photo to the given uri
	 * 
	 * @param uri where the captured photo is stored
	 */
	public void captureImage(Uri uri) {
		// The camera writes its output to uri, and the result branch for request code 2 reads the
		// photo from imageUri rather than from this parameter, so the two must name the same file
		// for the preview to match.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		((Activity) context).startActivityForResult(intent,
				2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		MiscUtils.logDebug("myFragment", "resultCode=" + resultCode);
		// Any other result, such as a cancel, leaves imagePath and the preview unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// The picked content URI is turned into a file path by querying its DATA column;
				// loadInBackground runs that query synchronously on this thread.
				String[] proj = { MediaStore.Images.Media.DATA };
				Uri uri = data.getData();
                CursorLoader cursorLoader = new CursorLoader(this, uri, proj, null, null, null);
                Cursor cursor = cursorLoader.loadInBackground();
				cursor.moveToFirst();
				String path = cursor.getString(cursor
						.getColumnIndex(proj[0]));
				cursor.close();
				// An empty path keeps the earlier selection.
				if (path != null && path.length() > 0) {
					imagePath = path;
					Bitmap bitmap = BitmapUtils.scaleBitmap(imagePath,
							getResources().getDimension(
									R.dimen.publish_img_hw));
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					// The scaled bitmap is cropped to a square from its top-left corner and
					// rounded with a radius of a twentieth of its side; for example, 300×200
					// becomes 200×200 with a corner radius of 10.
					int min = Math.min(width, height);
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, min, min);
					bitmap = BitmapUtils.roundBitmap(bitmap, min / 20);
					if (bitmap != null) {
						pictureView.setImageBitmap(bitmap);
					}
				}
			} else if (requestCode == 2) {
				MiscUtils.logDebug("Recommend", "\u62cd\u7167imageUri:" + imageUri);
				if (imageUri != null) {
					String path = imageUri.getPath();
					if (!StringUtils.isEmpty(path)) {
						imagePath = path;
						Bitmap bitmap = BitmapUtils.scaleBitmap(imagePath,
								getResources().getDimension(
										R.dimen.publish_img_hw));
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						int min = Math.min(width, height);
						bitmap = Bitmap
								.createBitmap(bitmap, 0, 0, min, min);
						bitmap = BitmapUtils.roundBitmap(bitmap, min / 20);
						if (bitmap != null) {
							pictureView.setImageBitmap(bitmap);
						}
					}
				}
			}
		}
	}

	/**
	 * Shows a tip dialog rather than a system toast; validateInput passes type 0.
	 */
	void showToast(int type, String msg) {
		DialogUtils.showTipDialog(this, type, msg, true);
	}

	/**
	 * Field initialisers run when the activity is constructed, before onCreate, so this callback
	 * exists before any request can be sent.
	 */
	private ResponseCallback uploadCallback = new RecommendCallback(this);
}
