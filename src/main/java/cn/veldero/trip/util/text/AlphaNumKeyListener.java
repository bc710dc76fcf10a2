package cn.veldero.trip.util.text;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only letters and digits into a field (passport and flight numbers).
 */
public class AlphaNumKeyListener extends NumberKeyListener {
    /**
     * Only ASCII letters and digits are accepted. Spaces, hyphens and non-Latin letters are
     * dropped as typed.
     */
    private static final char[] ACCEPTED = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        // TYPE_CLASS_TEXT brings up a text keyboard, not a number pad.
        return InputType.TYPE_CLASS_TEXT;
    }
}
