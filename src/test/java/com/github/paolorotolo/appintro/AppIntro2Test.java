package com.github.paolorotolo.appintro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppIntro2Test {

    public static class Intro extends AppIntro2 {
        boolean done;

        @Override
        public void a(Bundle savedInstanceState) {
            a(new Fragment());
            a(new Fragment());
            a(true);
        }

        @Override
        public void e() {
            done = true;
            finish();
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nextMovesThroughTheSlidesThenIsDone() {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        View root = intro.getWindow().getDecorView();
        ViewPager pager = find(root, ViewPager.class);
        ImageButton next = find(root, ImageButton.class);
        assertEquals(0, pager.getCurrentItem());

        next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(intro.done);

        next.performClick();
        assertTrue(intro.done);
        assertTrue(intro.isFinishing());
    }
}
