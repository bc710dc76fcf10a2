package cn.veldero.trip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A tab or segment: setSelected marks the layout and, as every ViewGroup does, all its children,
 * so their state-list backgrounds, icons and text colours show which one is chosen.
 */
public class SelectedLinearLayout extends LinearLayout {

    public SelectedLinearLayout(Context context) {
        super(context);
    }

    /**
     * Adds no behaviour. Layout inflation uses this two-argument constructor.
     */
    public SelectedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
