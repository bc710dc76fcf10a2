package cn.veldero.trip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows every row of an adapter, for short lists inside a
 * ScrollView. Rows are built when the adapter is set; a click on a row reports the row, the
 * adapter's item for it and its index.
 */
public class MyLinearLayoutForListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View itemView, Object tag, int itemIndex);
    }

    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public MyLinearLayoutForListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MyLinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout defaults to horizontal, so vertical is set only when the layout XML gives
        // no android:orientation of its own.
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        bindViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void bindViews() {
        removeAllViews();
        // The adapter must not be null. Rows are built only here and no data observer is
        // registered, so after a data change setAdapter must be called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes every row a new view with no recycling, which is why this
            // suits only short lists.
            View itemView = adapter.getView(i, null, this);
            // The index is fixed when the row is built; it matches the adapter only until its data
            // changes.
            itemView.setOnClickListener(new ItemClickListener(i));
            addView(itemView);
        }
    }

    private class ItemClickListener implements OnClickListener {
        final int index;

        ItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // The listener may be set before or after the adapter, so it is read at click time.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, adapter.getItem(index), index);
            }
        }
    }
}
