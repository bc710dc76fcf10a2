/*
 * Draws totalCount dots in one row, centred within the padding. The dot at currentItem uses the
 * fill paint and the rest use the page paint. onMeasure asks for exactly the row's width and one
 * dot's height plus padding, and onDraw repeats the row-width sum to centre the row. Setters that
 * change the size request a layout as well as a redraw. setFillColor and setCurrentItem only
 * redraw.
 */
package cn.veldero.trip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, the current page's dot filled. Its owner keeps it in step with a
 * ViewPager: setTotalCount when the pages are known, setCurrentItem from onPageSelected.
 */
public class CirclePageIndicator extends View {
    /**
     * Radius and spacing are in pixels, so callers that want dp must convert before calling the
     * setters.
     */
    private float radius = 3;
    // Gap between two dots.
    private float spacing = 6;
    private int totalCount;
    /**
     * Not checked against totalCount; an index outside 0 to totalCount-1 leaves every dot
     * unfilled.
     */
    private int currentItem;
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        pagePaint.setColor(0xFFCCCCCC);
        pagePaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        requestLayout();
        invalidate();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 dots with radius 3 and spacing 6 give 5*6 + 4*6 = 54 px plus padding. max(0,
        // ...) keeps zero dots at zero width.
        int width = (int) Math.ceil(totalCount * radius * 2 + Math.max(0, totalCount - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pages nothing is drawn, which also keeps rowWidth from going negative.
        if (totalCount == 0) {
            return;
        }
        float rowWidth = totalCount * radius * 2 + (totalCount - 1) * spacing;
        // Extra width is split evenly on both sides; in a view narrower than the row, left falls
        // inside the left padding.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < totalCount; i++) {
            // Each next centre is one diameter plus one gap further to the right.
            float cx = left + radius + i * (radius * 2 + spacing);
            canvas.drawCircle(cx, cy, radius, i == currentItem ? fillPaint : pagePaint);
        }
    }
}
