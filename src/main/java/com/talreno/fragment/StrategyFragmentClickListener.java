/*
 * Handles taps on the publish button: a logged-in user goes to the publish screen, anyone else
 * goes to login with argument 7; other view ids do nothing.
 */
package com.talreno.fragment;

import android.view.View;

import com.talreno.IntentLauncher;
import com.talreno.MyApplication;
import com.talreno.R;

class StrategyFragmentClickListener implements View.OnClickListener {
    final StrategyFragment fragment;

    StrategyFragmentClickListener(StrategyFragment fragment)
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

        case R.id.to_fabu: 
            if (MyApplication.getInstance().isLoggedIn())
            {
                IntentLauncher.startPublish(fragment.context);
                return;
            }
            break;
        }
        // Reached only when the publish button is tapped while logged out.
        IntentLauncher.startLogin(fragment.context, 7);
    }
}
