/*
 * Confirm button handler: with at least one image selected, it returns the selected paths under
 * result code 100 and the extra key mSelectedImage, then finishes; with none selected, it shows a
 * toast and the activity stays open.
 */
package com.talreno.utils.imgselect;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class ConfirmClickListener implements View.OnClickListener {

    final SelectImgActivity activity;

    ConfirmClickListener(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ImageAdapter.selectedImages.size() != 0) {
            ArrayList<String> selectedPaths = new ArrayList<String>();
            for (int i = 0; i < ImageAdapter.selectedImages.size(); i++) {
                // Each selected entry must be a String, or this cast throws.
                selectedPaths.add((String) ImageAdapter.selectedImages.get(i));
            }
            // The selection list is static, so it is cleared here; otherwise the next picker would
            // start with these paths already selected.
            ImageAdapter.selectedImages.clear();
            //把选中的图片返回，并设置resultCode
            Intent intent = new Intent();
            intent.putStringArrayListExtra("mSelectedImage", selectedPaths);
            activity.setResult(100, intent);
            activity.finish();
        } else {
            Toast.makeText(activity, "请选择图片", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
