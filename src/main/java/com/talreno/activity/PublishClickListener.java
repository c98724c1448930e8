/*
 * Click handler for PublishActivity's form. OK validates input, opens a progress dialog, resets
 * uploadIndex and builds a new imageGroupId, then starts the image upload chain that
 * PublishCallback continues. The city options set cityType and swap the two check images. Each
 * picture slot records its index and opens the popup menu, whose buttons take a photo, pick from
 * the gallery or just close the menu.
 */
package com.talreno.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.talreno.R;
import com.talreno.utils.DateUtils;

import java.util.Random;

class PublishClickListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_ok:
                if (this.activity.validateInput()) {
                    // The two trues make the dialog indeterminate and cancelable, so the user can
                    // dismiss it while uploads continue.
                    this.activity.progressDialog = ProgressDialog.show(this.activity.context, "", this.activity.getResources().getString(R.string.wait),
                            true, true);
                    // Reset on every submit, so a second attempt starts again from index 0.
                    this.activity.uploadIndex = 0;
                    Random r = new Random();
                    // The id is twelve digits from yyMMddHHmmss followed by one random digit from
                    // nextInt(10), 13 characters in all. It is built once per submit and shared by
                    // all images in that submit.
                    this.activity.imageGroupId = DateUtils.formatNow("yyMMddHHmmss") + r.nextInt(10);

                    this.activity.uploadNextImage();
                }
                return;
            case R.id.iv_back:

                this.activity.finishWithAnimation();
                return;
            case R.id.city_gz:
                this.activity.cityType = this.activity.CITY_GZ;
                this.activity.gzCheckView.setImageResource(R.drawable.city_select_yes);
                this.activity.otherCheckView.setImageResource(R.drawable.city_select_no);
                return;
            case R.id.city_other:
                this.activity.cityType = this.activity.CITY_OTHER;
                this.activity.gzCheckView.setImageResource(R.drawable.city_select_no);
                this.activity.otherCheckView.setImageResource(R.drawable.city_select_yes);
                return;
            case R.id.iv_picture1:
                // currentImageIndex records which slot, 0 to 2, opened the menu; the camera and
                // gallery buttons do not change it.
                this.activity.currentImageIndex = 0;
                this.activity.showPopupMenu();
                return;
            case R.id.iv_picture2:
                this.activity.currentImageIndex = 1;
                this.activity.showPopupMenu();
                return;
            case R.id.iv_picture3:
                this.activity.currentImageIndex = 2;
                this.activity.showPopupMenu();
                return;
            case R.id.btn0:
                // The menu is dismissed only after the camera or gallery action has been started.
                this.activity.takePhoto(this.activity.photoUri);
                this.activity.dismissPopupMenu();
                return;
            case R.id.btn1:
                this.activity.pickImageFromGallery();
                this.activity.dismissPopupMenu();
                return;
            case R.id.btn2:
                this.activity.dismissPopupMenu();
                return;
            default:
                return;
        }
    }
}
