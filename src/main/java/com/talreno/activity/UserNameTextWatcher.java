/*
 * Enables the nickname editor's rightText only while the trimmed input is non-empty, showing it in
 * law_black when enabled and law_black2 when disabled. Spaces alone count as empty.
 */
package com.talreno.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.talreno.R;

class UserNameTextWatcher implements TextWatcher {
    final EditUserName activity;

    UserNameTextWatcher(final EditUserName activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = activity.nameEdit.getText().toString().trim().length();
        if (count != 0) {
            // Checking isClickable first means the color is reset only when the state flips, not
            // on every keystroke.
            if (!activity.rightText.isClickable()) {
                activity.rightText.setClickable(true);
                activity.rightText.setTextColor(activity.getResources().getColor(R.color.law_black));
            }
        } else {
            if (activity.rightText.isClickable()) {
                activity.rightText.setClickable(false);
                activity.rightText.setTextColor(activity.getResources().getColor(R.color.law_black2));
            }
        }
    }
}
