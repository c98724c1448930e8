/*
 * Edits the nickname and posts it to "userUpdateInfo" with request code 2. onCreate prefills the
 * field from getNickname and makes the save text clickable only when that value is non-empty. Save
 * runs validateName, which stores the trimmed input in nickname. Only on success does it hide the
 * keyboard and call submitName, which sends that field with the uid; the reply goes to
 * requestCallback.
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

public class EditUserName extends HideKeyboardActivity implements View.OnClickListener {
	
	private ImageView backButton;
	private TextView titleText;
	TextView rightText;
	EditText nameEdit;
	
	Context context;
	String nickname = "";
	
	ProgressDialog progressDialog;
	
    /**
     * Both are built at field initialization with this activity: textWatcher is attached in
     * initViews, and requestCallback is passed to sendPost in submitName.
     */
    private TextWatcher textWatcher = new UserNameTextWatcher(this);
    
	private ResponseCallback requestCallback = new UserNameCallback(this);

	void showToast(final int type, final String msg) {
		DialogUtils.showTipDialog(this, type, msg, true);
	}

	private void initViews() {
		View topView = findViewById(R.id.view_top);
		backButton = (ImageView)topView.findViewById(R.id.iv_back);
		titleText = (TextView)topView.findViewById(R.id.tv_tital);	
		rightText = (TextView)topView.findViewById(R.id.tv_right);
		nameEdit = (EditText)findViewById(R.id.et_user_name);
		
		titleText.setText("修改昵称");
		rightText.setText("保存");
		nameEdit.addTextChangedListener(textWatcher);
		
		backButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	/**
	 * Whitespace-only input trims to empty, so "   " fails and shows the tip dialog with type 0.
	 */
	private boolean validateName() {
		boolean bResult = false;
		nickname = nameEdit.getText().toString().trim();
		if (StringUtils.isEmpty(nickname)) {
			showToast(0, "昵称不能为空哦~");
		} else {
			bResult = true;
		}
		return bResult;
	}

	private void submitName() {
		// The progress dialog can be canceled by the user and is held in the package-private
		// progressDialog field.
		progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.wait), true, true);
		RequestParams params= new RequestParams();
		// The user id sent is getUid, while the nickname is prefilled from getNickname.
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		params.put("nickname", nickname);
		ApiClient.sendPost(ApiClient.getUrl("userUpdateInfo"), 2, params, requestCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishWithAnimation();
			break;
		case R.id.tv_right:
			// Nothing is sent when validation fails.
			if (validateName()) {
				MiscUtils.hideKeyboard(this, nameEdit);
				submitName();
			}
			break;
		}
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_name);
		
		context = this;
		
		initViews();	
		
		String username = MyApplication.getInstance().getUserInfo().getNickname();
		
		// This runs after initViews, whose setOnClickListener makes rightText clickable, so the
		// setClickable calls here decide its starting state.
		if(!StringUtils.isEmpty(username)) {
			nameEdit.setText(username);		
			rightText.setTextColor(getResources().getColor(R.color.law_black));
			rightText.setClickable(true);
		} else {

			rightText.setTextColor(getResources().getColor(R.color.law_black2));
			rightText.setClickable(false);
		}
	}
	
}
