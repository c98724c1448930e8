/*
 * Settings screen that wires each of its buttons to one shared SettingClickListener, shows how the
 * user logged in, and opens confirm dialogs for clearing the cache, logging out and downloading an
 * update. The update check posts to the update API with request code 13 and handles the reply
 * itself as the ResponseCallback. onSuccess compares the server version with the installed one and
 * either offers the download link or says the app is current, while onError shows a
 * connection-failure tip. The three confirm dialogs share the single dialog field.
 */
package com.talreno.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Banner;
import com.talreno.utils.DialogUtils;
import com.talreno.utils.JsonParser;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;

/**
 * 设置类：
 */
public class SettingActivity extends BaseActivity implements ResponseCallback {
	/**
	 * Set to this activity in onCreate; the dialog builders inflate their views and create their
	 * dialogs with it.
	 */
	Context context;
    // 控件相关对象
    private ImageView backIcon;
    private TextView titleText;

    private ImageView phoneIcon;
    private TextView phoneText;
    private Button logoutButton;
    private Button versionButton;
    private Button recommendButton;
    private Button aboutButton;
    private Button clearCacheButton;
    private Button praiseButton;
    private Button feedbackButton;
    private RelativeLayout userInfoLayout;

    // 对话框
    private ProgressDialog progressDialog = null;
    /**
     * The confirm dialog most recently built; all three dialog methods store their dialog here,
     * and the clear-cache and logout ones dismiss the previous one first.
     */
    Dialog dialog;


    /**
     * One listener, built with this activity, is shared by every view wired in initViews.
     */
    private View.OnClickListener clickListener = new SettingClickListener(this);

    // 初始化容器，添加视图
    private void initViews() {
        View view = findViewById(R.id.view_top);
        this.backIcon = (ImageView) view.findViewById(R.id.iv_back);
        this.titleText = (TextView) view.findViewById(R.id.tv_tital);
        this.titleText.setText("设置");

        this.phoneIcon = (ImageView) findViewById(R.id.iv_phone_icon);
        this.phoneText = (TextView) findViewById(R.id.tv_phone);
        this.logoutButton = (Button) findViewById(R.id.btn_out_login);
        this.userInfoLayout = (RelativeLayout) findViewById(R.id.btn_userinfo);
        this.praiseButton = (Button) findViewById(R.id.btn_haoping);
        this.recommendButton = (Button) findViewById(R.id.btn_tuijian);
        this.feedbackButton = (Button) findViewById(R.id.btn_fellback);           //意见反馈
        this.clearCacheButton = (Button) findViewById(R.id.btn_clear_huanchun);
        this.versionButton = (Button) findViewById(R.id.btn_versions);
        this.aboutButton = (Button) findViewById(R.id.btn_about);

        this.backIcon.setOnClickListener(clickListener);
        this.logoutButton.setOnClickListener(clickListener);
        this.userInfoLayout.setOnClickListener(clickListener);
        this.praiseButton.setOnClickListener(clickListener);
        this.recommendButton.setOnClickListener(clickListener);
        this.feedbackButton.setOnClickListener(clickListener);
        this.clearCacheButton.setOnClickListener(clickListener);
        this.versionButton.setOnClickListener(clickListener);
        this.aboutButton.setOnClickListener(clickListener);

        //用户信息
        String type = MyApplication.getInstance().getUserInfo().getLoginType();
        // The login type picks the icon and label: "1" shows QQ, "2" shows Weibo and "3" shows
        // phone; any other value leaves both as the layout set them.
        if(type.equals("1")){
            phoneIcon.setImageResource(R.drawable.setting_qq_icon);
            phoneText.setText("QQ登陆");
        }else if(type.equals("2")){
            phoneIcon.setImageResource(R.drawable.setting_wb_icon);
            phoneText.setText("微博登陆");
        }else if(type.equals("3")){
            phoneIcon.setImageResource(R.drawable.phone);
            // For phone logins the stored mobile number is shown when present, else the generic
            // phone-login label.
            String realname = MyApplication.getInstance().getUserInfo().getMobile();
            if(!StringUtils.isEmpty(realname)){
                phoneText.setText(realname);
            }else{
                phoneText.setText("手机登陆");
            }
        }
    }

    final void showClearCacheDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tv, null);
        TextView tvTishi = (TextView)view.findViewById(R.id.tv_tishi );//提示内容
        tvTishi.setText("确定清除缓存？");
        // The confirm action goes to SettingClearCacheListener, which receives this activity.
        dialog = DialogUtils.createOkCancelDialog(view, context, true, "提示",
                false, new SettingClearCacheListener(this));
        dialog.show();
    }

    final void showLogoutDialog() {
        if(dialog != null){
            dialog.dismiss();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tv, null);
        TextView tvTishi = (TextView)view.findViewById(R.id.tv_tishi );//提示内容
        tvTishi.setText("确定退出登录？");
        dialog = DialogUtils.createOkCancelDialog(view, context, true, "提示", false,
                new SettingLogoutListener(this));
        dialog.show();
    }

    final void checkUpdate() {
        // Indeterminate and cancelable progress dialog; onSuccess or onError dismisses it when the
        // reply arrives.
        progressDialog = ProgressDialog.show(this, "", "正在检查更新...", true, true);
        String url = ApiClient.getUrl("update");
        RequestParams params = new RequestParams();
        params.put("appid", "android.com.talreno");
        params.put("devicetype", "android");
        // Request code 13 is what onSuccess checks to recognise the update reply; this activity is
        // passed as the callback.
        ApiClient.sendPost(url, 13, params, this);
    }

    private void showDialog(String hint, final String url) {//提示内容
        // With a null or empty link nothing is shown, and because onSuccess has already cleared
        // showfail by then, the user sees neither a dialog nor the up-to-date tip.
        if (url != null && !url.equals("")) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_tv,
                    null);
            ((TextView) view.findViewById(R.id.tv_tishi)).setText(hint);//提示内容
            dialog = DialogUtils.createOkCancelDialog(view, context, true,
                    "提示", false, new SettingDownloadListener(this, url));
            dialog.show();
        }
    }

    /**
     * Callers pass type 0 for the connection-failure tip and 1 for the up-to-date tip; the type is
     * handed on to DialogUtils.showTipDialog.
     */
    void showMessage(int type, String messages) {
        DialogUtils.showTipDialog(this, type, messages, false);
    }

    @Override
    public void onError(Exception exception, int requestCode) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Any failed request ends here whatever its requestCode, so the progress dialog is closed
        // before the link-failure string is shown.
        showMessage(0, getString(R.string.link_fall));
    }

    @Override
    public void onSuccess(String response, int requestCode) {
        // Replies with any other request code are ignored.
        if (requestCode == 13) {
            // 处理更新
            if(progressDialog!=null) {
                progressDialog.dismiss();
            }
            Banner banner = JsonParser.parseSystemInfo(response);
            // 自动更新
            boolean showfail = true;
            // A null Banner from the parser leaves showfail true, so the up-to-date tip is shown.
            if (banner != null) {
                double versionCode = 0;
                double current = 0;
                // Both versions are compared as decimal numbers: server "1.3" against installed
                // "1.2" gives 1.3 > 1.2 and opens the download dialog.
                try {
                    versionCode = Double.parseDouble(banner.getVersion());
                    current = Double.parseDouble(MiscUtils.getVersionName(context));
                } catch (Exception e) {
                    // If either parse throws, versionCode becomes 0 while current stays 0 or the
                    // installed value, so the comparison fails and no update is offered.
                    versionCode = 0;
                }

                if (versionCode > current) {
                    showfail = false;
                    showDialog(banner.getNotice(), banner.getLink());
                }
            }

            if (showfail) {
                showMessage(1, "最新版本");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        // Assigned before initViews, so the field is set before any click can open a dialog.
        this.context = this;
        this.initViews();
    }
}
