package cn.veldero.trip.activity.login;

/**
 * An edit of the code field enables or disables the login button, as an edit of the phone field
 * does.
 */
class CodeTextWatcher extends PhoneTextWatcher {

    /**
     * Nothing is overridden, so every code edit runs the same check as a phone edit.
     */
    CodeTextWatcher(SMSLoginActivity activity) {
        super(activity);
    }
}
