/*
 * Checks two widget behaviours. The letter indexer turns a touch's y into a letter and reports it
 * only when the letter changes or a new touch starts. The observable scroll view and web view hand
 * their listeners each scroll's new and old offsets, in the order the scrolls happen.
 */
package cn.veldero.trip.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void letterIndexerReportsTheLetterTouched() {
        LetterIndexerView indexer = new LetterIndexerView(context);
        indexer.setLetters(new String[] { "A", "B", "C", "D" });
        // With a height of 400 and 4 letters, the expected letters fit bands 100 px high: y 150
        // and 190 give B, and 350 and 399 give D.
        indexer.layout(0, 0, 40, 400);
        List<String> reported = new ArrayList<>();
        indexer.setOnTouchingLetterChangedListener(reported::add);

        touch(indexer, MotionEvent.ACTION_DOWN, 150);
        touch(indexer, MotionEvent.ACTION_MOVE, 190);
        touch(indexer, MotionEvent.ACTION_MOVE, 350);
        // Lifting the finger reports nothing, but it lets the following down on D be reported
        // again.
        touch(indexer, MotionEvent.ACTION_UP, 350);
        touch(indexer, MotionEvent.ACTION_DOWN, 399);

        // A move within the same letter is not reported again; a new touch is.
        assertEquals(Arrays.asList("B", "D", "D"), reported);
    }

    @Test
    public void scrollViewsReportScrollChanges() {
        List<String> reported = new ArrayList<>();

        ObservableScrollView scrollView = new ObservableScrollView(context);
        View content = new View(context);
        // The content is 1000 px tall inside a 100 px viewport, so scrolling can go as far as 900
        // and neither 300 nor 120 gets clamped.
        content.setMinimumHeight(1000);
        scrollView.addView(content);
        // A ScrollView clamps scrollTo to the laid-out child's extent, so without measure and
        // layout both scrolls would stay at 0 and report nothing.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 100, 100);
        scrollView.setOnObserveListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(ObservableScrollView view, int x, int y, int oldX, int oldY) {
                reported.add("scroll " + x + "," + y + " from " + oldX + "," + oldY);
            }
        });
        scrollView.scrollTo(0, 300);
        // Scrolling back up to 120 must report 300 as the old y, which shows the listener is given
        // the offset from before each call.
        scrollView.scrollTo(0, 120);

        ObservableWebView webView = new ObservableWebView(context);
        webView.setOnScrollListener((l, t, oldl, oldt) -> reported.add("web " + l + "," + t + " from " + oldl + "," + oldt));
        webView.scrollTo(0, 200);

        assertEquals(Arrays.asList("scroll 0,300 from 0,0", "scroll 0,120 from 0,300", "web 0,200 from 0,0"), reported);
    }

    /**
     * Dispatches a single-pointer event at x 10, inside the 40 px width, and recycles it into the
     * MotionEvent pool once it has been handled.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
