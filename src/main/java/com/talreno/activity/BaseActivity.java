/*
 * Base activity whose back key and finishWithAnimation close the screen with the in_from_left and
 * out_to_right slide transition.
 */
package com.talreno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talreno.R;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finishWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishWithAnimation() {
        this.finish();
        // overridePendingTransition is called right after finish(), which is where Android applies
        // it to the closing activity.
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
