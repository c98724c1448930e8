/*
 * Shows a web page in a WebView under a title bar, taking the title, the URL and a bar-visibility
 * flag from the launching Intent. onCreate reads the extras and binds the views, then passes a
 * non-empty link to setupWebView, which configures the WebView and its two clients before loading
 * the URL; an empty link only shows a toast and loads nothing.
 */
package com.talreno.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talreno.R;
import com.talreno.utils.StringUtils;

/**
 * 通用网页显示界面
 */
public class InfoWeb extends Activity {
	
	/**
	 * 页面导航栏
	 */
	private RelativeLayout topBar;
	
	/**
	 * 返回按钮
	 */
	private ImageView backButton;
	
	/**
	 * 网页浏览控件
	 */
	private WebView webView;
	
	/**
	 * 页面标题
	 */
	private String title;
	
	/**
	 * 页面链接
	 */
	private String link;
	
	/**
	 * Zoom, JavaScript, file-access settings and both clients are all applied before loadUrl, so
	 * the first load already runs with them.
	 */
	private void setupWebView(String url) {
		
		// 设置支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.requestFocus();
		webView.setWebViewClient(new InfoWebViewClient(this));
		// 支持插件
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		// 背景透明
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebChromeClient(new InfoWebChromeClient(this));
		
		webView.loadUrl(url);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.info_web);
		
		title = getIntent().getStringExtra("title");
		link = getIntent().getStringExtra("link");
		String topbarVisiable = getIntent().getStringExtra("topbarVisiable");
		
		topBar = (RelativeLayout) findViewById(R.id.rl_top);
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(title);
		
		webView = (WebView) findViewById(R.id.webView);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(new InfoWebBackListener(this));
		
		// The bar is hidden only when the extra equals "false" exactly; any other value keeps it
		// shown.
		if(topbarVisiable.equals("false")){
			topBar.setVisibility(View.GONE);
		}
		
		if (StringUtils.isEmpty(link)) {
			Toast.makeText(this, "页面不存在", Toast.LENGTH_SHORT).show();
		} else {
			setupWebView(link);
		}
	}
}
