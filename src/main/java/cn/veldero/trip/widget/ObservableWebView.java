/*
 * Passes each scroll change of the web view on to one optional listener, which setOnScrollListener
 * can replace or clear at any time.
 */
package cn.veldero.trip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports every change of its scroll position to a listener.
 */
public class ObservableWebView extends WebView {

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private OnScrollListener scrollListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView handles the change first, so the view already holds its new scroll position
        // when the listener is called.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, the change is simply not reported.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
