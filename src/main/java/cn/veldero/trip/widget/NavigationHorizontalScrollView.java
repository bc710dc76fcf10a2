package cn.veldero.trip.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling strip of tabs, one per adapter row, rebuilt whenever the adapter's data
 * changes. A tap on a tab is reported to the listener; the owner then marks it with setSelection,
 * which also scrolls the tab into the middle of the strip.
 */
public class NavigationHorizontalScrollView extends HorizontalScrollView {

    public interface TabSelectionListener {
        void onTabSelected(int pos);
    }

    private final LinearLayout tabLayout;
    private BaseAdapter adapter;
    private final DataSetObserver observer = new TabObserver();
    private TabSelectionListener tabSelectionListener;
    private int selection;

    public NavigationHorizontalScrollView(Context context) {
        this(context, null);
    }

    public NavigationHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered first; otherwise its changes would keep rebuilding this
        // strip.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must not be null. It holds this observer until release or the next
        // setAdapter, so every data change rebuilds the tabs.
        adapter.registerDataSetObserver(observer);
        buildTabs();
    }

    public void setOnItemClickListener(TabSelectionListener listener) {
        this.tabSelectionListener = listener;
    }

    public void setSelection(int pos) {
        selection = pos;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == pos);
        }
        // Tabs may just have been rebuilt and not laid out yet.
        post(new ScrollToSelection());
    }

    /**
     * Lets go of the adapter and the listener when the owner's views are destroyed.
     */
    public void release() {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter = null;
        }
        // After release, taps do nothing, but the tabs stay and setSelection still works.
        tabSelectionListener = null;
    }

    private void buildTabs() {
        tabLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getView(i, null, tabLayout);
            tab.setOnClickListener(new TabClickListener(i));
            // The stored selection survives a rebuild: whichever tab now sits at that index is
            // marked.
            tab.setSelected(i == selection);
            tabLayout.addView(tab);
        }
    }

    private class TabObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            buildTabs();
        }

        @Override
        public void onInvalidated() {
            buildTabs();
        }
    }

    private class TabClickListener implements OnClickListener {
        final int pos;

        TabClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            if (tabSelectionListener != null) {
                // Only reports the tap. Nothing is marked until the owner calls setSelection.
                tabSelectionListener.onTabSelected(pos);
            }
        }
    }

    private class ScrollToSelection implements Runnable {
        @Override
        public void run() {
            // A selection that is negative or past the last tab gives null, and nothing scrolls.
            View tab = tabLayout.getChildAt(selection);
            if (tab != null) {
                // This centres the tab. With tab left 300, tab width 100 and strip width 400, it
                // scrolls to 150, so the tab shows at 150 to 250. Early tabs give a negative
                // target, which the scroll view clamps to 0.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        }
    }
}
