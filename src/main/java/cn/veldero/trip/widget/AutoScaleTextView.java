/*
 * Fits one line of text to the view's width. It steps a copy of the paint down one pixel at a time
 * from the layout's size until the text fits or the 8sp floor is reached, then applies that size.
 * refitText runs from init, on every text change and on every width change. Each run starts again
 * from maxTextSize, so shorter text grows back.
 */
package cn.veldero.trip.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView whose text size shrinks, down to a floor, until the text fits the width.
 * The size from the layout is the largest it uses.
 */
public class AutoScaleTextView extends TextView {
    private float maxTextSize;
    private float minTextSize;
    /**
     * Measuring with a separate Paint keeps the view's own paint unchanged until the final size is
     * chosen.
     */
    private Paint testPaint;

    public AutoScaleTextView(Context context) {
        super(context);
        init();
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine();
        // Read right after the TextView constructor, so it holds the layout's size. The
        // setTextSize calls in refitText never change it.
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        testPaint = new Paint(getPaint());
        // The width is usually 0 at this point, so this call returns early; the real fit comes in
        // onSizeChanged.
        refitText(getText().toString(), getWidth());
    }

    private void refitText(String text, int width) {
        // The constructor of TextView sets the text before init has run.
        if (testPaint == null) {
            return;
        }
        // Example: a width of 300 with 10 padding on each side leaves 280 px. Text that measures
        // 320 px at size 40 is then tried at 39, 38 and so on.
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        float size = maxTextSize;
        testPaint.setTextSize(size);
        // The loop stops once size is at or below the floor, which can end up to 1 px under
        // minTextSize. Even at that size the text may still be wider than the view.
        while (size > minTextSize && testPaint.measureText(text) > available) {
            size -= 1;
            testPaint.setTextSize(size);
        }
        // setTextSize does not call onTextChanged, so applying the size here does not start
        // another fit.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone leaves the fit as it is.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
