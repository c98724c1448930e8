/*
 * Keeps the signature editor's save text and counter in step with input. After each change, a
 * non-zero trimmed length enables rightText in law_black, and zero disables it in law_black2.
 */
package com.talreno.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.talreno.R;

class QianmingTextWatcher implements TextWatcher {
    final EditQianming activity;

    QianmingTextWatcher(final EditQianming activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = activity.signatureEdit.getText().toString().trim().length();
        if (count != 0) {
            // The isClickable checks skip redundant updates, so the color is set only when the
            // state flips.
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
        // The count is of trimmed text, so "  hi  " shows 2/30.
        activity.countText.setText(count + "/30");
    }
}
