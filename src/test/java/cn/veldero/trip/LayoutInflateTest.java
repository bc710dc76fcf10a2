package cn.veldero.trip;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

    /**
     * Every layout in R.layout, the app's and the libraries', inflates into a parent (so merge
     * roots work too) in a support FragmentActivity, as the app's screens are (so fragment tags
     * work too); all failures are listed together.
     */
    @Test
    public void everyLayoutInflates() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        // Each public constant of R.layout is a layout id, read with getInt(null) because the
        // fields are static.
        for (Field field : R.layout.class.getFields()) {
            try {
                // Each layout gets a fresh FrameLayout with attachToRoot true, because a merge
                // root can only inflate into a parent.
                inflater.inflate(field.getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException | LinkageError e) {
                // The innermost cause names the real failure and not the exception that wraps it.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(field.getName() + ": " + cause);
            }
        }
        assertTrue(failures.size() + " layouts fail: " + failures, failures.isEmpty());
    }
}
