/*
 * Splits the view's height into one equal row per letter, draws each letter centred in its row,
 * and maps the y of a touch to a row index. choose holds the touched row. onTouchEvent sets it and
 * calls the listener only when the row changes. onDraw colours that row differently, and lifting
 * or cancelling the touch resets it to -1. setLetters swaps the array and clears the choice.
 */
package cn.veldero.trip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.veldero.trip.R;

/**
 * Vertical strip of index letters (A to Z unless setLetters gives others), each in an equal
 * share of the height. Touching or sliding over it reports the letter under the finger each time
 * it changes.
 */
public class LetterIndexerView extends View {

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
    }

    /**
     * Replaced as a whole by setLetters. It must not be null, since onDraw and onTouchEvent read
     * its length.
     */
    private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    private OnTouchingLetterChangedListener listener;
    // Index of the letter under the finger, -1 when not touched.
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterIndexerView(Context context) {
        super(context);
        init();
    }

    public LetterIndexerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * As wide as two letters unless the layout fixes the width; as tall as the layout allows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Twice the width of "W" plus padding is the wanted width. An exact or smaller size from
        // the parent wins through resolveSize.
        int width = (int) (paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        // getDefaultSize returns the parent's size for both AT_MOST and EXACTLY, so the strip
        // fills whatever height it is offered.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Example: a 520 px view with 26 letters gives 20 px rows.
        float rowHeight = (float) getHeight() / letters.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(i == choose ? R.color.font_light_1 : R.color.font_dark_2));
            // ascent is negative, so subtracting ascent and descent centres the glyph box
            // vertically in its row.
            float baseline = rowHeight * i + (rowHeight - fm.ascent - fm.descent) / 2;
            canvas.drawText(letters[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // Uses the same row rule as onDraw: y 130 in a 520 px strip of 26 letters gives index
            // 6, "G". A y below 0 truncates toward zero, so a point less than one row above the
            // top still counts as the first letter. Further out, the index is out of range and
            // ignored.
            int index = (int) (event.getY() / getHeight() * letters.length);
            // Moves that stay within the same row do not call the listener again.
            if (index != choose && index >= 0 && index < letters.length) {
                choose = index;
                if (listener != null) {
                    listener.onLetterChanged(letters[index]);
                }
                invalidate();
            }
            // Returning true for ACTION_DOWN keeps the later MOVE and UP events coming to this
            // view.
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Lifting the finger clears the highlight but does not notify the listener.
            choose = -1;
            invalidate();
            return true;
        default:
            return true;
        }
    }
}
