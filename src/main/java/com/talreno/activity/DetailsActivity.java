/*
 * Shows the detail screen for one published item passed in the launching Intent. onCreate fills
 * the header from that item, registers a favourite broadcast receiver, hides the shop info blocks
 * and posts a detail request whose callback object holds this activity. fillDetailInfo renders the
 * stored detailInfo: the favourite icon, the image/text body, shop fields, rating stars and liker
 * avatars. Clicks, touches, animations, the share handler and share results go to separate
 * listener objects that each hold this activity and use its package-visible members. Sharing runs
 * in order: startShare records channel and text and hands an image path to shareHandler, then
 * shareTo builds ShareSDK parameters for an image path and sends them on the chosen platform.
 */
package com.talreno.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talreno.AppConstants;
import com.talreno.IntentLauncher;
import com.talreno.MyApplication;
import com.talreno.R;
import com.talreno.api.ApiClient;
import com.talreno.api.ResponseCallback;
import com.talreno.model.Goods;
import com.talreno.model.Notice;
import com.talreno.model.Product;
import com.talreno.model.Profile;
import com.talreno.utils.DialogUtils;
import com.talreno.utils.FavouriteManager;
import com.talreno.utils.FileUtils;
import com.talreno.utils.ImageHelper;
import com.talreno.utils.MiscUtils;
import com.talreno.utils.StringUtils;
import com.talreno.utils.TipDialogManager;
import com.talreno.widget.MyTextView;

import java.io.File;
import java.util.List;

public class DetailsActivity extends Activity {
    private final String logTag = "DetailsActivity";

    /**
     * Set to this activity at the start of onCreate; initViews and the dialog helpers read it, so
     * it must be assigned before initViews runs.
     */
    Context context;

    // 控件
    private ImageView topBgView; // 顶部的图片
    RelativeLayout topLayout; // 上层的Layout（包括返回键、分享键）
    ScrollView contentScroll; // 下层
    private TextView titleView;
    private ImageView backView, likeView, shareView;

    private TextView articleTypeView, hotNumView, peopleMoneyView;
    private ImageView userImgView;
    private TextView userNameView;
    private LinearLayout comeFromLayout, comeFromInnerLayout;
    private LinearLayout info4Layout, info3Layout;
    private View line3View, line2View;
    private LinearLayout imgTextLayout; // 图文显示主体
    private TextView msTitleView, addrView, phoneView, timeView; // 详细里面的商家信息
    private LinearLayout dazhongStarsLayout, meituanStarsLayout; // 点评显示
    private TextView dzDianpingNumView, mtDianpingNumView, dzTuangouView,
            mtTuangouView;
    private LinearLayout likePeopleLayout; // 喜欢的人
    private ImageView addrImgView; // 地图
    private TextView fromView, likeNumView;

    // 加入“分享按钮布局”
    RelativeLayout layoutWai;
    private View layoutBg;
    private ImageButton wbButton, wxButton, qqButton;
    private PopupWindow popMenu;
    // 控件--结束

    // 数据
    FavouriteManager favouriteManager;
    private DisplayImageOptions imageOptions;
    /**
     * The item read from the "publishInfo" extra; onCreate finishes early when it is null, so
     * fillPublishInfo and loadDetail can assume it is present.
     */
    Goods publishInfo;
    /**
     * Nothing in this class assigns it, and it is package-visible so other classes can. startShare
     * does nothing while it is null, and fillDetailInfo reads it without a null check.
     */
    Product detailInfo = null;
    /**
     * Mirrors the like icon: fillDetailInfo sets it from the server flag and onFavoriteResult
     * updates it after each favourite change.
     */
    boolean isFavorited = false;

    /**
     * Starts true because the bar is shown by the layout; showTopBar returns early while it is
     * true and hideTopBar returns early while it is false.
     */
    boolean topBarVisible = true; // 顶部条是否可见
    // 数据--结束

    ProgressDialog popMenuProgress;

    /**
     * Maps item types 1 to 7 onto seven avatar drawables; any other value, including 0 or a
     * negative number, falls back to the type 1 drawable. fillPublishInfo calls it only for
     * contentType 1.
     */
    private void setAvatar(int type) {
        switch (type) {
            case 1:
                userImgView.setImageResource(R.drawable.avatar_eat);
                break;
            case 2:
                userImgView.setImageResource(R.drawable.avatar_he);
                break;
            case 3:
                userImgView.setImageResource(R.drawable.avatar_le);
                break;
            case 4:
                userImgView.setImageResource(R.drawable.avatar_xing);
                break;
            case 5:
                userImgView.setImageResource(R.drawable.avatar_se);
                break;
            case 6:
                userImgView.setImageResource(R.drawable.avatar_ting);
                break;
            case 7:
                userImgView.setImageResource(R.drawable.avatar_kan);
                break;
            default:
                userImgView.setImageResource(R.drawable.avatar_eat);
                break;
        }
    }

    /**
     * One listener instance is shared by every view registered in initViews and initShareViews; it
     * is built at construction, before onCreate, and receives this activity.
     */
    private View.OnClickListener clickListener = new DetailsClickListener(this);

    /**
     * 显示弹出提示
     *
     * @param type    tip的类型
     * @param message 提示内容
     */
    void showToast(int type, String message) {
        // Goes through DialogUtils rather than a platform Toast; every call in this class passes
        // type 1.
        DialogUtils.showTipDialog(this, type, message, false);
    }

    /**
     * Always adds exactly five stars after clearing the row, so repeated calls don't append. The
     * first min(starCount, 5) are filled: rate 3 gives three filled and two empty, rate 7 gives
     * five filled, and 0 or a negative rate gives none.
     */
    private void fillStars(LinearLayout layout, int starCount) {
        // 移除原来的
        layout.removeAllViews();
        int realCount = Math.min(starCount, 5);

        // 每个星间隔
        int xingjianju = 1;
        LinearLayout.LayoutParams lp;
        // 填充
        ImageView imageView;
        for (int i = 0; i < 5; i++) {
            imageView = new ImageView(this);
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The starting value 1 is replaced with 1dp in pixels, so each star has 1dp on both
            // sides and neighbours sit 2dp apart.
            xingjianju = MiscUtils.dpToPx(this, 1);
            lp.setMargins(xingjianju, 0, xingjianju, 0);
            if (i < realCount) {
                imageView.setImageResource(R.drawable.detail_xing1);
            } else {
                imageView.setImageResource(R.drawable.detail_xing0);
            }
            layout.addView(imageView, lp);
        }
    }

    Dialog editDialog;

    /**
     * Dismisses any earlier dialog so only one is open; the field keeps the newest dialog, which
     * shareTo dismisses after a Weibo share.
     */
    void showEditDialog(String wbtxt) {
        if (editDialog != null) {
            editDialog.dismiss();
        }

        editDialog = new Dialog(context, R.style.custom_dialog);
        View inflate = LayoutInflater.from(context).inflate(
                R.layout.dialog_wb_edit, null);
        // The edit box is handed to WeiboShareListener so the confirm handler has access to it;
        // the prefill below happens only for non-null, non-empty text.
        final EditText et_wbtxt = (EditText) inflate
                .findViewById(R.id.et_wbtxt);
        if (wbtxt != null && !wbtxt.equals("")) {
            et_wbtxt.setText(wbtxt);
        }

        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancle);

        TextView tv_ok = (TextView) inflate.findViewById(R.id.tv_ok);
        // 确定
        tv_ok.setOnClickListener(new WeiboShareListener(this, et_wbtxt));
        // 取消
        tv_cancel.setOnClickListener(new DismissDialogListener(this));
        // Not cancelable, so the back key and taps outside don't close it; only the cancel and
        // confirm listeners do.
        editDialog.setCancelable(false);

        // Width is four fifths of the screen, e.g. 1080px wide gives 1080 * 4 / 5 = 864px.
        int width = AppConstants.screenWidth * 4 / 5;
        editDialog.setContentView(inflate, new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        editDialog.show();
    }

    /**
     * Rebuilds the body: an optional centred title, then each list entry as either an ImageView or
     * a text view, in list order.
     */
    private void fillContent(String dianpingTitle, List<String> dianpingImgList) {
        // 清空原来的显示
        imgTextLayout.removeAllViews();
        // Three spacings in pixels: 23dp above the first line, 10dp around text, 5dp below each
        // image.
        int firstLine_up_xjj = MiscUtils.dpToPx(this, 23);
        int txt_xjj = MiscUtils.dpToPx(this, 10);
        int contentImgMargin = MiscUtils.dpToPx(this, 5);
        // 填入标题
        MyTextView txtView;
        LinearLayout.LayoutParams lp;
        int paddingTop;
        if (!StringUtils.isEmpty(dianpingTitle)) {
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            txtView = new MyTextView(this, R.string.typeface2);
            txtView.setLayoutParams(lp);
            txtView.setGravity(Gravity.CENTER_HORIZONTAL);
            txtView.setText(dianpingTitle);
            txtView.setShadowLayer(1, 0, 0, getResources().getColor(
                    R.color.black));
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            txtView.setTextColor(getResources().getColor(R.color.black));
            txtView.setPadding(txt_xjj, firstLine_up_xjj, txt_xjj, 0);

            imgTextLayout.addView(txtView);
        }
        // With a null list only the title, if any, is shown and line2View keeps whatever
        // visibility it already had.
        if (imgTextLayout == null || dianpingImgList == null) {
            return;
        }
        line2View.setVisibility(View.VISIBLE);
        // The same params object is passed for every image: full width, centred, 5dp bottom
        // margin.
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, contentImgMargin);
        lp.gravity = Gravity.CENTER;

        String url;
        for (int i = 0; i < dianpingImgList.size(); i++) {
            String item = dianpingImgList.get(i);
            // 以图片服务器地址开头的条目是图片，其余是文字
            if (item.startsWith("http://dev2.server.example/api")) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Requests a square of screen width for every body image and crops it to fill the
                // view.
                url = ImageHelper.cacheImageUrl(item, AppConstants.screenWidth,
                        AppConstants.screenWidth, 0);
                ImageLoader.getInstance().displayImage(url, imageView, imageOptions,
                        new DetailsImageLoadListener(this));
                imgTextLayout.addView(imageView, lp);

                // shareImageUrl starts empty, so only the first image sets it; it is not reset
                // here, so a second fill keeps the earlier value.
                if (shareImageUrl == null || shareImageUrl.equals("")) {
                    shareImageUrl = url;
                }
            } else {
                txtView = new MyTextView(this, R.string.typeface2);
                txtView.setText(item);
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                txtView.setTextColor(getResources().getColor(R.color.law_black));
                // Top padding by position: a text entry at index 0 gets 23dp when there is no
                // title and 0 when there is one, since the title already carries 23dp; later
                // entries get 10dp. If index 0 is an image, the next text entry gets 10dp.
                if (i == 0 && StringUtils.isEmpty(dianpingTitle)) {
                    paddingTop = firstLine_up_xjj;
                } else if (i == 0 && !StringUtils.isEmpty(dianpingTitle)) {
                    paddingTop = 0;
                } else {
                    paddingTop = txt_xjj;
                }
                txtView.setPadding(txt_xjj, paddingTop, txt_xjj, txt_xjj);
                imgTextLayout.addView(txtView);
            }
        }
    }

    /**
     * Appends one 60dp square avatar per profile without clearing the row first, so a second call
     * adds duplicates; the caller passes a non-null list.
     */
    private void fillLikePeople(List<Profile> list) {
        int defaultAvatarWidth = 60;
        Drawable noAvatarDra = getResources().getDrawable(
                R.drawable.likepeople_avar_miaobiao);
        int xjj = MiscUtils.dpToPx(this, 2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                MiscUtils.dpToPx(this, defaultAvatarWidth),
                MiscUtils.dpToPx(this, defaultAvatarWidth));

        lp.setMargins(xjj, 0, xjj, 0);
        lp.gravity = Gravity.CENTER;

        DisplayImageOptions options = ImageHelper.roundedOptions(5);
        Profile userInfo;
        String userUrl;
        for (int i = 0; i < list.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Raw pixels rather than dp; the 2px padding lets the placeholder background show
            // around the loaded image.
            iv.setPadding(2, 2, 2, 2);
            iv.setBackgroundDrawable(noAvatarDra);

            userInfo = list.get(i);
            // Each view gets its own listener holding that iteration's profile, so the reused
            // userInfo variable doesn't leak into earlier clicks.
            iv.setOnClickListener(new DetailsItemClickListener(this, userInfo));

            userUrl = userInfo.getAvatar();
            // An empty avatar URL uses the default head; otherwise the image is requested at 60dp
            // in pixels with rounded-corner options.
            if (StringUtils.isEmpty(userUrl)) {
                iv.setImageResource(R.drawable.user_head_defauld);
            } else {
                userUrl = ImageHelper.cacheImageUrl(userUrl,
                        MiscUtils.dpToPx(this, defaultAvatarWidth),
                        MiscUtils.dpToPx(this, defaultAvatarWidth),
                        2);
                ImageLoader.getInstance().displayImage(userUrl, iv, options);
            }

            likePeopleLayout.addView(iv, lp);
        }
    }

    /**
     * 打开链接
     */
    boolean openLink(String title, String link) {
        if (!StringUtils.isEmpty(link)) {
            if (!link.contains("http")) {
                link = "http://" + link;
            }
            IntentLauncher.startInfoWeb(context, title, link, true);
            return true;
        } else {
            return false;
        }
    }

    /*
     * 初始化操作
     */
    private void initViews() {
        // Uses findViewById, so it must run after setContentView.
        topLayout = ((RelativeLayout) findViewById(R.id.rl_top));
        contentScroll = ((ScrollView) findViewById(R.id.sv_content));

        titleView = ((TextView) findViewById(R.id.tv_tital));
        backView = ((ImageView) findViewById(R.id.iv_back));
        likeView = ((ImageView) findViewById(R.id.iv_like));
        shareView = ((ImageView) findViewById(R.id.iv_share));

        topBgView = ((ImageView) findViewById(R.id.iv_top_bg));
        articleTypeView = ((TextView) findViewById(R.id.tv_article_type));
        userImgView = ((ImageView) findViewById(R.id.iv_userImg));
        userNameView = ((TextView) findViewById(R.id.tv_userName));
        hotNumView = ((TextView) findViewById(R.id.hot_num));
        peopleMoneyView = ((TextView) findViewById(R.id.people_money));
        comeFromLayout = ((LinearLayout) findViewById(R.id.comefrom_view));
        comeFromInnerLayout = ((LinearLayout) findViewById(R.id.comefrom_view_nei));
        info4Layout = ((LinearLayout) findViewById(R.id.info4));
        info3Layout = ((LinearLayout) findViewById(R.id.info3));
        line3View = findViewById(R.id.line3);
        line2View = findViewById(R.id.line_2);
        imgTextLayout = ((LinearLayout) findViewById(R.id.imgtxt_layout));
        msTitleView = ((TextView) findViewById(R.id.tv_ms_title));
        addrView = ((TextView) findViewById(R.id.tv_addr));
        phoneView = ((TextView) findViewById(R.id.tv_phone));
        timeView = ((TextView) findViewById(R.id.tv_time));
        dazhongStarsLayout = ((LinearLayout) findViewById(R.id.dazhong_xing_layout));
        meituanStarsLayout = ((LinearLayout) findViewById(R.id.meituan_xing_layout));
        dzDianpingNumView = ((TextView) findViewById(R.id.tv_dz_dianping_num));
        mtDianpingNumView = ((TextView) findViewById(R.id.tv_mt_dianping_num));
        dzTuangouView = ((TextView) findViewById(R.id.tv_dz_tuanguou));
        mtTuangouView = ((TextView) findViewById(R.id.tv_mt_tuanguou));
        addrImgView = ((ImageView) findViewById(R.id.iv_addrimg));
        fromView = ((TextView) findViewById(R.id.tv_from));
        likeNumView = ((TextView) findViewById(R.id.tv_like_num));
        likePeopleLayout = ((LinearLayout) findViewById(R.id.like_people_layout));

        // 点击事件
        backView.setOnClickListener(clickListener);
        userImgView.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        likeView.setOnClickListener(clickListener);
        phoneView.setOnClickListener(clickListener);
        comeFromLayout.setOnClickListener(clickListener);
        mtTuangouView.setOnClickListener(clickListener);
        dzTuangouView.setOnClickListener(clickListener);
        addrView.setOnClickListener(clickListener);

        // 设置触摸监听
        contentScroll.setOnTouchListener(touchListener);

        // Success tips from the manager are turned off; onFavoriteResult shows its own tips.
        favouriteManager = new FavouriteManager(context);
        favouriteManager.showSuccessTips = false;
        // 动画
        showTopAnim = AnimationUtils.loadAnimation(context,
                R.anim.show_top_alpha);
        hideTopAnim = AnimationUtils.loadAnimation(context,
                R.anim.hide_top_alpha);
        // Only the hide animation has a listener. touchListener and topHideListener are declared
        // at the end of the class, but all field initializers run during construction, so both are
        // set before onCreate calls initViews.
        hideTopAnim.setAnimationListener(topHideListener);
    }

    /**
     * Starts empty and is set by fillContent to the first body image; startShare downloads it when
     * no share image file is marked as ready.
     */
    private String shareImageUrl = "";
    /**
     * Rebuilt on each shareTo call, so no settings carry over between shares.
     */
    private Platform.ShareParams shareParams;

    /**
     * With the local text, title and link all null, every share uses the app name as text and
     * title and the fixed default link.
     */
    final void shareTo(String logoImagePath) {
        String appName = getResources().getString(R.string.app_name);
        String detailText = null;
        String detailTitle = null;
        String detailUrl = null;
        // The detail carries no share text, title or link, so the app name and the default link
        // are used in their place.
        String text = StringUtils.isEmpty(detailText) ? appName : detailText;
        String title = StringUtils.isEmpty(detailTitle) ? appName : detailTitle;
        String shareUrl = StringUtils.isEmpty(detailUrl) ? "http://www.google.com/"
                : detailUrl;

        // Type 1 is set first and then switched to type 4 together with the image path below.
        shareParams = new Platform.ShareParams();
        shareParams.setShareType(1);
        shareParams.setText(text);
        shareParams.setTitle(title);
        shareParams.setUrl(shareUrl);// 点击分享内容后的跳转链接

        File file = new File(logoImagePath);
        if (file != null) {
            shareParams.setShareType(4);
            shareParams.setImagePath(logoImagePath);
            // Once a path naming the saved share image is used, later startShare calls skip the
            // download and reuse that file.
            if (logoImagePath.contains("shareImg.jpg")) {
                useShareImage = true;
            }
        }

        // Channels are compared by reference, so shareChannel must hold the platform NAME constant
        // itself; a channel that matches none of the three shares nothing.
        if (shareChannel == SinaWeibo.NAME) {
            // Only Weibo replaces the text with the user-edited shareText.
            shareParams.setText(shareText);
            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
            sina.setPlatformActionListener(platformListener);// 设置分享事件回调
            // 执行图文分享

            sina.share(shareParams);

            // editDialog must already exist, i.e. showEditDialog must have run before a Weibo
            // share reaches this point.
            editDialog.dismiss();
        } else if (shareChannel == WechatMoments.NAME) {
            Platform wechatT = ShareSDK.getPlatform(WechatMoments.NAME);
            wechatT.setPlatformActionListener(platformListener);// 设置分享事件回调
            wechatT.share(shareParams);
        } else if (shareChannel == Wechat.NAME) {
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.setPlatformActionListener(platformListener);// 设置分享事件回调
            wechat.share(shareParams);
        }
    }

    /**
     * showShareMenu sets it to true; while it is true the back key hides the share menu instead of
     * closing the screen.
     */
    boolean isSharing = false;

    /**
     * 分享菜单隐藏动画的监听
     */
    private Animation.AnimationListener shareHideListener = new HideAnimationListener(
            this);
    private String shareChannel = "";
    private String shareText = "";
    private boolean useShareImage = false;
    /**
     * One listener receives ShareSDK results for all three platforms.
     */
    private PlatformActionListener platformListener = new ShareActionListener(
            this);

    /**
     * Does nothing until detailInfo is set. The progress dialog is cancelable, and onStart
     * dismisses it when the activity comes back to the foreground.
     */
    final void startShare(String shareChannel, String shareText) {
        if (detailInfo != null) {
            popMenuProgress = ProgressDialog.show(context, "",
                    getResources().getString(R.string.wait), true, true);

            this.shareChannel = shareChannel;
            this.shareText = shareText;
            // Both branches use the same folder under the external storage root.
            String dir = AppConstants.externalStorageRoot + "/" + "TalreNo";
            // When the share image is already saved, the full path is posted as message 4;
            // otherwise FileUtils.loadImage gets the URL, folder, two file names and shareHandler.
            if (useShareImage) {
                Message msg = new Message();
                msg.what = 4;
                msg.obj = dir + "/" + "shareImg.jpg";
                shareHandler.sendMessage(msg);
            } else {
                FileUtils.loadImage(context, shareImageUrl, dir,
                        "logo.jpg", "shareImg.jpg",
                        shareHandler);
            }
        }
    }

    /**
     * Built at construction with this activity, like the other listener fields.
     */
    Handler shareHandler = new DetailsShareHandler(this);

    /**
     * The request always carries publishid and adds uid only for a logged-in user; request code 11
     * goes with apiCallback.
     */
    private void loadDetail() {
        String url = ApiClient.getUrl("publishDetail");
        RequestParams params = new RequestParams();
        params.put("publishid", publishInfo.getPublishId());
        if (MyApplication.getInstance().isLoggedIn()) {
            params.put("uid", MyApplication.getInstance().getUserInfo()
                    .getUid());
        }
        ApiClient.sendPost(url, 11, params, apiCallback);
    }

    /**
     * 弹出底部菜单
     *
     * @param phoneNumber 第一个按钮显示的文字
     */
    final void showPopMenu(String phoneNumber) {
        // The popup is built only on the first call, so phoneNumber and its click listener are
        // bound then; later calls show the same popup with the first text.
        if (popMenu == null) {
            // The layout is inflated only once, inside the first call.
            View view = LayoutInflater.from(this).inflate(R.layout.popmenu,
                    null);
            Button button0 = (Button) view.findViewById(R.id.btn0);
            Button button1 = (Button) view.findViewById(R.id.btn1);
            Button button2 = (Button) view.findViewById(R.id.btn2);

            button0.setText(phoneNumber);
            // The middle button is hidden, leaving the number button and the close button.
            button1.setVisibility(View.GONE);

            button0.setOnClickListener(new CallPhoneListener(this, phoneNumber));
            button2.setOnClickListener(new ClosePopupListener(this));

            popMenu = new PopupWindow(this);
            // An empty drawable background combined with outside-touchable lets a tap outside the
            // popup dismiss it.
            BitmapDrawable dw = new BitmapDrawable();
            popMenu.setBackgroundDrawable(dw);
            popMenu.setFocusable(true);
            popMenu.setTouchable(true);
            popMenu.setOutsideTouchable(true);
            popMenu.setContentView(view);
            popMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popMenu.setAnimationStyle(R.style.popuStyle);
        }
        // backView only supplies the window for the popup; the popup itself sits at the bottom of
        // the screen.
        popMenu.showAtLocation(backView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * contentType 1 gets a fixed label, fixed name and a type-based avatar; contentType 2 gets the
     * nickname, or a single space when it is empty, and the remote avatar at 90dp. Any other
     * contentType leaves label, name and avatar untouched.
     */
    private void fillPublishInfo() {
        titleView.setText(publishInfo.getTitle());
        // 需要判断一下，是轻生活的还是达人的
        if (publishInfo.getContentType() == 1) { // 表示轻生活的
            articleTypeView.setText("推荐");
            userNameView.setText("小肥鸡");
            setAvatar(publishInfo.getType());
        } else if (publishInfo.getContentType() == 2) { // 表示达人的
            articleTypeView.setText("原创");
            String nickName = publishInfo.getNickname();
            if (!StringUtils.isEmpty(nickName)) {
                userNameView.setText(nickName);
            } else {
                userNameView.setText(" ");
            }

            String userUrl = publishInfo.getAvatar();
            if (!StringUtils.isEmpty(userUrl)) {
                int dpPx = MiscUtils.dpToPx(this, 90);
                userUrl = ImageHelper.cacheImageUrl(userUrl, dpPx, dpPx,
                        2);
                ImageLoader.getInstance().displayImage(userUrl, userImgView,
                        ImageHelper.roundedOptions(5));
            }
        }

        // 顶部背景图片
        String bgUrl = publishInfo.getImageUrl();
        if (!StringUtils.isEmpty(bgUrl)) {
            // The background image is requested at screen width by the top area's height and
            // cached in memory and on disk.
            int topHeight = getResources().getDimensionPixelOffset(
                    R.dimen.mycollect_top_height);
            // 初始化加载
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true).build();
            bgUrl = ImageHelper.cacheImageUrl(bgUrl, AppConstants.screenWidth,
                    topHeight, 2);
            ImageLoader.getInstance().displayImage(bgUrl, topBgView, options);
        }
    }

    /**
     * Must run only after detailInfo is set and initViews has run; it reads detailInfo without a
     * null check.
     */
    final void fillDetailInfo() {
        // 收藏
        if (detailInfo.isFavorite()) {
            isFavorited = true;
            likeView.setImageResource(R.drawable.like_icon);
        } else {
            isFavorited = false;
            likeView.setImageResource(R.drawable.details_like);
        }
        // 热门指数
        hotNumView.setText("" + detailInfo.getHotRate());
        // 人均消费
        peopleMoneyView.setText("" + detailInfo.getAverageCost());

        // 图文内容
        fillContent(detailInfo.getContentTitle(), detailInfo.getContents());

        // 商家信息
        // 商家标题
        String msTitle = detailInfo.getShopName();
        if (!StringUtils.isEmpty(msTitle)) {
            msTitleView.setText(msTitle);
        } else {
            msTitleView.setText(" ");
        }
        // 地址
        String addr = detailInfo.getRegion();
        // The address is styled as a link only when the region is non-empty and both coordinates
        // are non-zero; a latitude of exactly 0 shows "暂无" even with a region.
        if (!StringUtils.isEmpty(addr) && detailInfo.getLongitude() != 0
                && detailInfo.getLatitude() != 0) {
            addrView.setText(addr);
            addrView.setTextColor(getResources().getColor(
                    R.color.link_txtcolor));
            // setFlags replaces the whole paint flag set with the underline flag, rather than
            // adding it to the existing flags.
            addrView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            addrView.setText("暂无");
        }
        // 电话
        String phone = detailInfo.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            phoneView.setText(phone);
            phoneView.setTextColor(getResources().getColor(
                    R.color.link_txtcolor));
            phoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            phoneView.setText("暂无");
        }
        // 时间
        String time = detailInfo.getServiceTime();
        if (!StringUtils.isEmpty(time)) {
            timeView.setText(time);
        } else {
            timeView.setText("暂无");
        }
        // 大众点评评星
        fillStars(dazhongStarsLayout, detailInfo.getDazhongRate());
        // 美团评星
        fillStars(meituanStarsLayout, detailInfo.getMeituanRate());

        // 大众点评评论数量
        dzDianpingNumView.setText("" + detailInfo.getDazhongCount());
        // 美团点评
        mtDianpingNumView.setText("" + detailInfo.getMeituanCount());

        // 大众点评 - 团购
        if (!StringUtils.isEmpty(detailInfo.getDazhongLink())) {
            dzTuangouView.setText("有团购");
            // 有团购，设置可点击
            dzTuangouView.setTextColor(getResources().getColor(
                    R.color.link_txtcolor));
            dzTuangouView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            dzTuangouView.setText("无团购");
        }
        // 美团 - 团购
        if (!StringUtils.isEmpty(detailInfo.getMeituanLink())) {
            mtTuangouView.setText("有团购");
            // 有团购，设置可点击
            mtTuangouView.setTextColor(getResources().getColor(
                    R.color.link_txtcolor));
            mtTuangouView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            mtTuangouView.setText("无团购");
        }

        // 地图
        String addrImgUrl = detailInfo.getLocationImage();
        // The map image is requested as a screen-width square and uses the default image while
        // loading or on failure.
        if (!StringUtils.isEmpty(addrImgUrl)) {
            addrImgUrl = ImageHelper.cacheImageUrl(addrImgUrl,
                    AppConstants.screenWidth, AppConstants.screenWidth,
                    2);
            ImageLoader.getInstance().displayImage(addrImgUrl, addrImgView, imageOptions,
                    new DetailsImageLoadListener(this));
        }

        // 喜欢详细
        List<Profile> likers = detailInfo.getVisitors();
        // The count is the list size; a null list shows "0" and adds no avatars.
        if (likers != null) {
            likeNumView.setText("" + likers.size());
            fillLikePeople(likers);
        } else {
            likeNumView.setText("0");
        }

        // 来自哪里
        String comeFrom = detailInfo.getPublishTheme();
        // The source block is shown only for a non-empty theme, overriding the visibility set by
        // hideInfoLayouts or showInfoLayouts.
        if (!StringUtils.isEmpty(comeFrom)) {
            comeFromInnerLayout.setVisibility(View.VISIBLE);
            fromView.setText(comeFrom);
        } else {
            comeFromInnerLayout.setVisibility(View.GONE);
        }
    }

    // 初始化分享菜单
    private void initShareViews() {
        // Views for the share overlay; the overlay itself shares the click listener with the three
        // buttons.
        layoutWai = ((RelativeLayout) findViewById(R.id.layout_wai));
        layoutBg = findViewById(R.id.layout_bg);
        wbButton = ((ImageButton) findViewById(R.id.iv_wb));
        wxButton = ((ImageButton) findViewById(R.id.iv_wx));
        qqButton = ((ImageButton) findViewById(R.id.iv_qq));
        wbButton.setOnClickListener(clickListener);
        wxButton.setOnClickListener(clickListener);
        qqButton.setOnClickListener(clickListener);

        layoutWai.setOnClickListener(clickListener);
    }

    final void showShareMenu() {
        // 先设置分享菜单
        Animation menuAnim1 = AnimationUtils.loadAnimation(this,
                R.anim.show_view);
        Animation menuAnim2 = AnimationUtils.loadAnimation(this,
                R.anim.show_view);
        Animation menuAnim3 = AnimationUtils.loadAnimation(this,
                R.anim.show_view);
        // Start offsets make WeChat appear at 100ms, Weibo at 160ms and QQ at 240ms.
        menuAnim1.setStartOffset(160);
        menuAnim2.setStartOffset(100);
        menuAnim3.setStartOffset(240);
        // 背景动画
        Animation bgAnim = AnimationUtils.loadAnimation(this,
                R.anim.share_bg_alpha_show);
        // 设置显示出来
        layoutWai.setVisibility(View.VISIBLE);
        wbButton.setVisibility(View.VISIBLE);
        wxButton.setVisibility(View.VISIBLE);
        qqButton.setVisibility(View.VISIBLE);
        // 开始动画
        layoutBg.startAnimation(bgAnim);
        wbButton.startAnimation(menuAnim1);
        wxButton.startAnimation(menuAnim2);
        qqButton.startAnimation(menuAnim3);

        // Set as soon as the animations start, not when they finish.
        isSharing = true;
    }

    final void hideShareMenu() {
        // 先设置分享菜单
        Animation menuAnim1 = AnimationUtils.loadAnimation(this,
                R.anim.hide_view);
        Animation menuAnim2 = AnimationUtils.loadAnimation(this,
                R.anim.hide_view);
        Animation menuAnim3 = AnimationUtils.loadAnimation(this,
                R.anim.hide_view);
        // On hide, WeChat starts at once, Weibo at 100ms and QQ at 180ms; the background follows
        // at 440ms.
        menuAnim1.setStartOffset(100);
        menuAnim3.setStartOffset(180);
        wbButton.startAnimation(menuAnim1);
        wxButton.startAnimation(menuAnim2);
        qqButton.startAnimation(menuAnim3);

        // 背景动画
        Animation bgAnim = AnimationUtils.loadAnimation(this,
                R.anim.share_bg_alpha_hide);
        // This method changes no visibility and leaves isSharing unchanged; it only starts the
        // animations.
        bgAnim.setAnimationListener(shareHideListener);
        bgAnim.setStartOffset(440);
        layoutBg.startAnimation(bgAnim);
        // 主要的延迟时间，在这
    }

    /**
     * 加载的动画显示
     */
    private Animation showTopAnim;
    private Animation hideTopAnim;

    final void showTopBar() {
        if (topBarVisible) {
            return;
        }
        // Visibility and the flag change before the animation starts; bringing layoutWai to front
        // afterwards keeps the share overlay above the bar.
        topBarVisible = true;
        topLayout.setVisibility(View.VISIBLE);
        topLayout.bringToFront();
        layoutWai.bringToFront();

        // 开始显示动画
        topLayout.startAnimation(showTopAnim);
    }

    /**
     * Only starts the hide animation; neither visibility nor topBarVisible changes in this method.
     */
    final void hideTopBar() {
        if (!topBarVisible) {
            return;
        }
        // 开始隐藏动画
        topLayout.startAnimation(hideTopAnim);
    }

    final void dismissPopMenu() {
        // Does nothing before showPopMenu has created the popup.
        if (popMenu != null) {
            popMenu.dismiss();
        }
    }

    /**
     * INVISIBLE keeps the blocks' space in the layout, while the source block is removed entirely
     * with GONE.
     */
    private void hideInfoLayouts() {
        info3Layout.setVisibility(View.INVISIBLE);
        info4Layout.setVisibility(View.INVISIBLE);
        line3View.setVisibility(View.INVISIBLE);
        line2View.setVisibility(View.INVISIBLE);
        comeFromInnerLayout.setVisibility(View.GONE);
    }

    /**
     * line2View is not restored here; fillContent makes it visible. The source block is shown
     * unconditionally, so calling this after fillDetailInfo would reveal it even for an empty
     * theme.
     */
    final void showInfoLayouts() {
        info3Layout.setVisibility(View.VISIBLE);
        info4Layout.setVisibility(View.VISIBLE);
        line3View.setVisibility(View.VISIBLE);
        comeFromInnerLayout.setVisibility(View.VISIBLE);
    }

    /*
     * 关闭展示
     */
    public void closeWithAnim() {
        // Calling overridePendingTransition right after finish replaces the default exit animation
        // with a slide to the right.
        finish();
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }


    /*
     * 回调
     */
    private ResponseCallback apiCallback = new DetailsLoadCallback(this);

    /**
     * Action 1 marks the item as favourited and action 2 clears it, each with a tip and an icon
     * change; any other action changes nothing.
     */
    public void onFavoriteResult(Notice notice) {
        notice.isSuccess();
        switch (notice.getAction()) {
            case 1: {
                showToast(1, "收藏成功");
                isFavorited = true;
                likeView.setImageResource(R.drawable.like_icon);
            }
            break;
            case 2: {
                showToast(1, "取消收藏成功");
                isFavorited = false;
                likeView.setImageResource(R.drawable.details_like);
            }
            break;
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver favouriteReceiver = new FavouriteReceiver(this);

    /*
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view, then context, then initViews, then the image
        // options that fillContent and fillDetailInfo use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details);
        context = this;

        // 初始化，加载视图
        initViews();
        initShareViews();

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.details_default_img)
                .showImageForEmptyUri(R.drawable.details_default_img)
                .showImageOnFail(R.drawable.details_default_img)
                .cacheInMemory(true).cacheOnDisk(true).build();

        publishInfo = (Goods) getIntent().getSerializableExtra("publishInfo");
        // A missing extra shows a toast and finishes before any receiver registration or request.
        if (publishInfo == null) {
            MiscUtils.showToast(context, "抱歉，信息错误");
            finish();
            return;
        }
        // Only original (contentType 2) articles show the tip dialog, which is given userNameView.
        if (publishInfo.getContentType() == 2) { // 如果是原创文章
            TipDialogManager.getInstance(context).showDetailTipDialog(context,
                    userNameView);
        }
        fillPublishInfo();

        FavouriteManager.registerFavouriteReceiver(context, favouriteReceiver);

        // Info blocks stay hidden while the detail request is pending.
        hideInfoLayouts();

        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        FavouriteManager.unregisterFavouriteReceiver(context, favouriteReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only back key-down events: it hides an open share menu, otherwise it closes
        // with the slide animation. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isSharing) {
                    hideShareMenu();
                } else {
                    closeWithAnim();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Closes the share progress dialog when the activity returns, for example after a share
        // app hands control back.
        if (popMenuProgress != null) {
            popMenuProgress.dismiss();
        }
    }

    /**
     * 上层View的触摸监听
     */
    private View.OnTouchListener touchListener = new DetailsTouchListener(this);
    /**
     * 加载的动画监听
     */
    private Animation.AnimationListener topHideListener = new DetailsAnimationListener(
            this);

}
