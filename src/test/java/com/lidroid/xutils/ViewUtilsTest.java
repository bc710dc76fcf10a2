package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    public static class BaseScreen extends Activity {
        @ViewInject(1)
        TextView title;
    }

    public static class Screen extends BaseScreen {
        @ViewInject(2)
        Button okButton;
        final List<View> clicked = new ArrayList<View>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.addView(withId(new TextView(this), 1));
            root.addView(withId(new Button(this), 2));
            root.addView(withId(new Button(this), 3));
            root.addView(withId(new Button(this), 2131558661));
            setContentView(root);
            ViewUtils.inject(this);
        }

        @OnClick({2, 3})
        private void actionOk(View v) {
            clicked.add(v);
        }

        @OnClick({ 2131558661 })
        void actionSubmit(View v) {
            clicked.add(v);
        }
    }

    static class Holder {
        @ViewInject(5)
        TextView name;
        View clicked;

        @OnClick(5)
        void actionOpen(View v) {
            clicked = v;
        }
    }

    static View withId(View view, int id) {
        view.setId(id);
        return view;
    }

    @Test
    public void activityFieldsAndClickMethodsAreBoundById() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertSame(screen.findViewById(1), screen.title);
        assertSame(screen.findViewById(2), screen.okButton);

        screen.findViewById(3).performClick();
        screen.okButton.performClick();
        screen.findViewById(2131558661).performClick();
        assertEquals(Arrays.asList(screen.findViewById(3), screen.okButton, screen.findViewById(2131558661)),
                screen.clicked);
    }

    @Test
    public void holderIsBoundToViewsInsideAView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        row.addView(withId(new TextView(activity), 5));
        Holder holder = new Holder();
        ViewUtils.inject(holder, row);

        assertSame(row.findViewById(5), holder.name);
        holder.name.performClick();
        assertSame(holder.name, holder.clicked);
    }
}
