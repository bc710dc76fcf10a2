/*
 * After every edit, sets the activity's count label to the trimmed text length over 200; the other
 * two callbacks do nothing.
 */
package cn.veldero.trip.activity.profile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how long the feedback is, against the 200 characters it may have.
 */
class ContentTextWatcher implements TextWatcher {

	final FeedbackActivity activity;

	ContentTextWatcher(FeedbackActivity activity) {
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
		// Leading and trailing spaces are not counted: "  hi " shows "2/200".
		activity.countText.setText(s.toString().trim().length() + "/200");
	}
}
