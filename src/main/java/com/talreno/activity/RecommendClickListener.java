/*
 * Click handler for RecommendActivity. The right title button validates input, hides the keyboard,
 * opens a cancelable progress dialog and builds imageGroupId, then uploads the selected image so
 * that RecommendCallback can submit. The single picture slot opens a popup menu with capture,
 * gallery and close buttons. Back closes with the slide transition.
 */
package com.talreno.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.talreno.R;
import com.talreno.utils.DateUtils;
import com.talreno.utils.MiscUtils;

import java.util.Random;

class RecommendClickListener implements View.OnClickListener {
    final RecommendActivity activity;

    RecommendClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                if (this.activity.validateInput()) {
                    // The keyboard is hidden only after validation passes, so a failed check
                    // leaves it open on the content field.
                    MiscUtils.hideKeyboard(this.activity.context, this.activity.contentEdit);
                    this.activity.progressDialog = ProgressDialog.show(this.activity.context, "", this.activity.getResources().getString(R.string.wait),
                            true, true);
                    Random r = new Random();
                    // The id is twelve digits from yyMMddHHmmss plus one random digit, 13
                    // characters, made fresh for each submit.
                    this.activity.imageGroupId = DateUtils.formatNow("yyMMddHHmmss") + r.nextInt(10);
                    this.activity.uploadSelectedImage();
                }
                return;
            case R.id.iv_picture1:
                this.activity.showPopupMenu();
                return;
            case R.id.btn0:
                // The menu is dismissed after the capture is started, with imageUri passed as the
                // target.
                this.activity.captureImage(this.activity.imageUri);
                this.activity.dismissPopupMenu();
                return;
            case R.id.btn1:
                this.activity.pickImageFromGallery();
                this.activity.dismissPopupMenu();
                return;
            case R.id.btn2:
                this.activity.dismissPopupMenu();
                return;
            case R.id.iv_back:
                this.activity.finishWithAnimation();
                return;
            default:
                return;
        }
    }
}
