package cn.veldero.trip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every change of its scroll position to a listener (detail pages fade
 * their title bar in and out with it).
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Receives the new and the previous scroll position.
     */
    public static abstract class OnScrollListener {
        /**
         * The view is passed so one listener can serve several scroll views. y is the vertical
         * offset in pixels.
         */
        public abstract void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    private OnScrollListener observeListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnObserveListener(OnScrollListener listener) {
        this.observeListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // super runs first, so getScrollY already equals y when the listener is called.
        super.onScrollChanged(x, y, oldX, oldY);
        if (observeListener != null) {
            observeListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
