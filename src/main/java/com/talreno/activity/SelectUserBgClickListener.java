/*
 * Handles the picker's header buttons. Back leaves with the finish animation, and the right button
 * saves the selected background or warns that none is chosen.
 */
package com.talreno.activity;

import android.view.View;

import com.talreno.R;
import com.talreno.model.Member;

class SelectUserBgClickListener implements android.view.View.OnClickListener {
    final SelectUserBg activity;

    SelectUserBgClickListener(SelectUserBg activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any other view id is ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                this.activity.finishWithAnimation();
                return;
            case R.id.tv_right:
                int position = this.activity.adapter.getSelectedPosition();
                // -1 means nothing is selected. coverImage is stored before updateCover, because the
                // save callback later copies it into the cached profile.
                if (position != -1) {
                    this.activity.coverImage = ((Member) this.activity.dataList.get(position)).getImage();
                    this.activity.updateCover((Member) this.activity.dataList.get(position));
                    return;
                }
                // With no selection, a toast warns that the cover cannot be empty and no request
                // is sent.
                this.activity.showToast(0, "封面不能为空哦~");
                return;
            default:
                return;
        }
    }
}
