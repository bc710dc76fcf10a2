package cn.veldero.trip.util.text;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only the letters a to z and A to Z into a field (English names).
 */
public class LetterKeyListener extends NumberKeyListener {
    /**
     * Only ASCII letters are accepted. Spaces, digits and accented letters are dropped as typed.
     */
    private static final char[] ACCEPTED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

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
