package cn.veldero.trip.util.text;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the field's lower-case letters as capitals, the way names and passport numbers are
 * saved (the screens upper-case the text before saving); the text itself is not changed.
 */
public class PasswordTransformation extends ReplacementTransformationMethod {
    /**
     * ReplacementTransformationMethod maps each character to the one at the same index in
     * getReplacement. The two arrays must therefore keep equal length and the same order.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
