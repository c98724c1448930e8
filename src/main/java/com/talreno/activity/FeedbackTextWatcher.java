package com.talreno.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter at the trimmed length of the content. The code gives no maximum, so none is
 * shown.
 */
class FeedbackTextWatcher implements TextWatcher {
	final FeedbackActivity activity;

	FeedbackTextWatcher(final FeedbackActivity activity) {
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
		int count = activity.contentEdit.getText().toString().trim().length();
		activity.countText.setText(String.valueOf(count));
	}
}
