package cn.veldero.trip.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * An edit of the code field enables or disables the login button.
 */
class CodeTextWatcher implements TextWatcher {

    final SMSLoginActivity activity;

    CodeTextWatcher(SMSLoginActivity activity) {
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
        activity.updateLoginButton();
    }
}
