package cn.veldero.trip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that measures all its groups and open children, so that inside a ScrollView
 * it shows at full height and the outer view does the scrolling.
 */
public class ExpandHeightExpandableListView extends ExpandableListView {

    public ExpandHeightExpandableListView(Context context) {
        super(context);
    }

    public ExpandHeightExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits. AT_MOST
        // with that size lets every group and open child be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
