/*
 * Stand-in for AutoLabelUI (com.dpizarro.autolabel, not served here): a view, usable in layouts,
 * that lays its labels out in rows, wrapping to a new row when one is full. A tap on a label goes
 * to the click listeners when the settings make labels clickable; a tap on its cross removes it.
 */
package com.dpizarro.autolabel.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AutoLabelUI extends ViewGroup {

    /** Told of a tap on a label, with the Label. */
    public interface a {
        void a(View label);
    }

    /** Told of a tap on a label, with its text. */
    public interface OnLabelClickListener {
        void onClickLabel(String text);
    }

    /** Told when the labels reach the most the settings allow. */
    public interface b {
        void a();
    }

    private AutoLabelUISettings settings = new AutoLabelUISettings.a().a();
    private a labelClickListener;
    private OnLabelClickListener textClickListener;
    private b completedListener;
    private final int gap;

    public AutoLabelUI(Context context) {
        this(context, null);
    }

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    /** Applies to the labels added from now on. */
    public void setSettings(AutoLabelUISettings settings) {
        this.settings = settings;
    }

    public void setOnLabelClickListener(a listener) {
        labelClickListener = listener;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        textClickListener = listener;
    }

    public void setOnLabelsCompletedListener(b listener) {
        completedListener = listener;
    }

    /** Removes every label. */
    public void a() {
        removeAllViews();
    }

    /** Adds a label. */
    public void a(String text) {
        a(text, false);
    }

    /** Adds a label, selected or not; none is added once the labels reach the most allowed. */
    public void a(String text, boolean selected) {
        if (getChildCount() >= settings.maxLabels) {
            return;
        }
        final Label label = new Label(getContext(), text, settings);
        label.setSelected(selected);
        if (settings.labelsClickable) {
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (labelClickListener != null) {
                        labelClickListener.a(label);
                    }
                    if (textClickListener != null) {
                        textClickListener.onClickLabel(label.getText());
                    }
                }
            });
        }
        label.crossView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(label);
            }
        });
        addView(label);
        if (getChildCount() == settings.maxLabels && completedListener != null) {
            completedListener.a();
        }
    }

    public List<LabelValues> getAllLabelsAdded() {
        List<LabelValues> values = new ArrayList<LabelValues>();
        for (int i = 0; i < getChildCount(); i++) {
            values.add(new LabelValues(((Label) getChildAt(i)).getText()));
        }
        return values;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
