package com.talreno.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talreno.IntentLauncher;
import com.talreno.R;
import com.talreno.utils.MiscUtils;

/**
 * 关于页面: the app version, and a link to the software introduction pages.
 */
public class About extends BaseActivity {
	private ImageView backButton;
	private TextView titleText;
	private TextView versionText;
	private View introduceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		View topView = findViewById(R.id.view_top);
		backButton = (ImageView) topView.findViewById(R.id.iv_back);
		titleText = (TextView) topView.findViewById(R.id.tv_tital);
		titleText.setText("关于");
		versionText = (TextView) findViewById(R.id.tv_version);
		versionText.setText("V" + MiscUtils.getVersionName(this));
		introduceView = findViewById(R.id.tv_introduce);

		backButton.setOnClickListener(new AboutClickListener(this));
		introduceView.setOnClickListener(new AboutIntroduceClickListener(this));
	}

	final void openIntroduce() {
		IntentLauncher.startIntroduce(this);
	}
}
