/*
 * Routes taps from the profile header and the avatar popup to MyFragment by view id: the avatar
 * opens the popup, settings and the top background open other screens, and the three popup buttons
 * take a photo, pick from the gallery or just close the popup. Unknown ids do nothing.
 */
package com.talreno.fragment;

import android.view.View;

import com.talreno.R;
import com.talreno.IntentLauncher;

class MyFragmentClickListener implements View.OnClickListener {
    final MyFragment fragment;

    MyFragmentClickListener(MyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.iv_userImg: 
            fragment.showAvatarMenu();
            return;

        case R.id.to_setting: 
            IntentLauncher.startSettings(fragment.context);
            return;

        case R.id.iv_top_bg: 
            IntentLauncher.startSelectUserBg(fragment.context);
            return;

        case R.id.btn0: 
            // imageUri was set when showAvatarMenu opened this popup.
            fragment.openCamera(fragment.imageUri);
            fragment.dismissAvatarMenu();
            return;

        case R.id.btn1: 
            fragment.pickImage();
            fragment.dismissAvatarMenu();
            return;

        case R.id.btn2: 
            fragment.dismissAvatarMenu();
            break;
        }
    }
}
