/*
 * Collects feedback text and posts it. onCreate only binds the views. Tapping the submit text runs
 * validateContent, which stores the trimmed text in content; on success it hides the keyboard and
 * calls submitFeedback, which sends content with the uid. The back image finishes the activity
 * with finishWithAnimation.
 */
package com.talreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.utils.DialogUtils;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

public class FeedbackActivity extends HideKeyboardActivity implements View.OnClickListener {
	
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	EditText contentEdit;
	TextView countText;
	Context context;
	
	/**
	 * Private and written only by validateContent, so submitFeedback sends whatever the last
	 * validation stored.
	 */
	private String content = "";
	
	ProgressDialog progressDialog;
    
    /**
     * Built with this activity before onCreate runs, and attached to contentEdit in initViews.
     */
    private TextWatcher textWatcher = new FeedbackTextWatcher(this);
    
	private ResponseCallback requestCallback = new FeedbackCallback(this);

	void showToast(final int type, final String msg) {
		DialogUtils.showTipDialog(this, type, msg, true);
	}

	private void initViews() {
		View topView = findViewById(R.id.view_top);
		backButton = (ImageView)topView.findViewById(R.id.iv_back);
		titleText = (TextView)topView.findViewById(R.id.tv_tital);	
		rightText = (TextView)topView.findViewById(R.id.tv_right);
		
		contentEdit = (EditText)findViewById(R.id.et_feedback);
		countText = (TextView)findViewById(R.id.tv_feedback_num);
		
		titleText.setText("意见反馈");
		rightText.setText("提交");
		
		backButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		
		contentEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Trimmed first, so blank or whitespace-only input shows a tip dialog and returns false.
	 */
	private boolean validateContent() {
		boolean bResult = false;
		content = contentEdit.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			showToast(0, "反馈内容不能为空哦~");
		} else {
			bResult = true;
		}
		return bResult;
	}

	private void submitFeedback() {
		// Shown before the request is posted; it is cancelable and stored in progressDialog.
		progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.wait), true, true);
		RequestParams params= new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		params.put("content", content);
		// Posts to the feedback endpoint with request code 12, tagged with the current user's uid.
		ApiClient.sendPost(ApiClient.getUrl("feedback"), 12, params, requestCallback);
	}

	@Override
	public void onClick(View v) {
		// Ids other than back and submit are ignored.
		switch (v.getId()) {
		case R.id.iv_back:
			finishWithAnimation();
			break;
		case R.id.tv_right:
			if (validateContent()) {
				MiscUtils.hideKeyboard(this, contentEdit);
				submitFeedback();
			}
			break;
		}
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike the profile edit screens, nothing is prefilled, and the submit text stays
		// clickable from its setOnClickListener call.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		
		context = this;
		
		initViews();	
		
	}
		
}
