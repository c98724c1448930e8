package com.talreno.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter at the trimmed length of the content. The code gives no maximum, so none is
 * shown.
 */
class RecommendTextWatcher implements TextWatcher {
	final RecommendActivity activity;

	RecommendTextWatcher(final RecommendActivity activity) {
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
		activity.countView.setText(String.valueOf(count));
	}
}
