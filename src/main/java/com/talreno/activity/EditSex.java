/*
 * Lets the user pick one of two sex values and save it to "userUpdateInfo" with request code 2.
 * onCreate preselects a value from the shared user info. Taps on the two rows call selectSex,
 * which stores the value in sex and shows only the matching check image. The save text then posts
 * sex together with the uid.
 */
package com.talreno.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.utils.DialogUtils;

public class EditSex extends BaseActivity implements View.OnClickListener {
	
	private ImageView backButton;
	private TextView titleText;
	private TextView rightText;
	private RelativeLayout boyLayout;
	private RelativeLayout girlLayout;
	private ImageView boyImage;
	private ImageView girlImage;
	
	Context context;
	String sex = "";
	
	ProgressDialog progressDialog;	
    
	/**
	 * Created at field initialization with this activity, and passed to sendPost in submitSex.
	 */
	private ResponseCallback requestCallback = new SexCallback(this);
	
	/**
	 * Only type 1 selects the first value; any other number, including 2, selects the second.
	 */
	private void selectSex(int type) {
		if(type == 1) {
			sex = "男";
			boyImage.setVisibility(View.VISIBLE);
			girlImage.setVisibility(View.INVISIBLE);
		} else {
			sex = "女";
			boyImage.setVisibility(View.INVISIBLE);
			girlImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Package-private, so other classes in this package that hold this activity can show a tip
	 * dialog with the last flag true.
	 */
	final void showToast(final int type, final String msg) {
		DialogUtils.showTipDialog(this, type, msg, true);
	}

	private void initViews() {
		
		View topView = findViewById(R.id.view_top);
		backButton = (ImageView)topView.findViewById(R.id.iv_back);
		titleText = (TextView)topView.findViewById(R.id.tv_tital);	
		rightText = (TextView)topView.findViewById(R.id.tv_right);
		boyLayout = (RelativeLayout)findViewById(R.id.view_boy);
		girlLayout = (RelativeLayout)findViewById(R.id.view_girl);
		boyImage = (ImageView)findViewById(R.id.iv_boy);
		girlImage = (ImageView)findViewById(R.id.iv_girl);
		
		titleText.setText("性别");
		rightText.setText("保存");
		
		backButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		boyLayout.setOnClickListener(this);
		girlLayout.setOnClickListener(this);
	}

	/**
	 * There is no validation step: onCreate always calls selectSex, so sex is already set before
	 * save can be tapped.
	 */
	private void submitSex() {
		progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.wait), true, true);
		RequestParams params= new RequestParams();
		params.put("uid", MyApplication.getInstance().getUserInfo().getUid());
		params.put("sex", sex);
		ApiClient.sendPost(ApiClient.getUrl("userUpdateInfo"), 2, params, requestCallback);		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishWithAnimation();
			break;
		case R.id.tv_right:
			submitSex();
			break;
		case R.id.view_boy:
			selectSex(1);
			break;
		case R.id.view_girl:
			selectSex(2);
			break;	
		}
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_sex);
		
		context = this;
		
		initViews();	
		
		String savedSex = MyApplication.getInstance().getUserInfo().getSex();
		// Any saved value other than the second option selects option 1.
		if(!savedSex.equals("女")) {
			selectSex(1);	
		} else {
			selectSex(2);
		}
		
	}
	
}
