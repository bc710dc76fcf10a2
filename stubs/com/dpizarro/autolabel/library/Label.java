/*
 * Stand-in for AutoLabelUI (com.dpizarro.autolabel, not served here): one label of an
 * AutoLabelUI, its text with a cross after it when the settings ask for one.
 */
package com.dpizarro.autolabel.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Label extends LinearLayout {
    private final TextView textView;
    final ImageView crossView;

    public Label(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        addView(textView);
        crossView = new ImageView(context);
        crossView.setVisibility(GONE);
        addView(crossView);
    }

    Label(Context context, String text, AutoLabelUISettings settings) {
        this(context, (AttributeSet) null);
        textView.setText(text);
        if (settings.backgroundResId != 0) {
            setBackgroundResource(settings.backgroundResId);
        }
        if (settings.textColorResId != 0) {
            textView.setTextColor(getResources().getColor(settings.textColorResId));
        }
        if (settings.textSizePx > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.textSizePx);
        }
        if (settings.showCross) {
            crossView.setVisibility(VISIBLE);
            if (settings.crossIconResId != 0) {
                crossView.setImageResource(settings.crossIconResId);
            }
        }
    }

    public String getText() {
        return textView.getText().toString();
    }
}
