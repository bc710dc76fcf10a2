/*
 * Stand-in for AppIntro (com.github.paolorotolo.appintro; the served build needs appcompat-v7,
 * which is not served here): an activity holding a ViewPager of the slides (support Fragments)
 * that the subclass adds in a(Bundle), with a next button under it. The button moves to the next
 * slide; on the last slide it calls e(), the subclass's "done".
 */
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro2 extends FragmentActivity {

    private final List<Fragment> slides = new ArrayList<Fragment>();
    private ViewPager pager;
    private LinearLayout bottomBar;
    private ImageButton nextButton;
    private i indicator;

    /** Set-up: the subclass adds its slides and settings here; called from onCreate. */
    public abstract void a(Bundle savedInstanceState);

    /** Done: called when the next button is pressed on the last slide. */
    public abstract void e();

    /** Adds a slide after the ones already added. */
    public void a(Fragment slide) {
        slides.add(slide);
    }

    /** Shows (true) or hides (false) the next button. */
    public void a(boolean showButton) {
        nextButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
    }

    /** Part of the set-up the guide makes; it changes nothing here. */
    public void g() {
    }

    /** Uses this indicator under the slides instead of none. */
    public void a(i indicator) {
        this.indicator = indicator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bottomBar = new LinearLayout(this);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        nextButton = new ImageButton(this);
        nextButton.setImageResource(android.R.drawable.ic_media_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = pager.getCurrentItem();
                if (current < slides.size() - 1) {
                    pager.setCurrentItem(current + 1);
                } else {
                    e();
                }
            }
        });
        root.addView(bottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        a(savedInstanceState);

        if (indicator != null) {
            bottomBar.addView(indicator.a(this), new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            indicator.a(slides.size());
        }
        bottomBar.addView(nextButton);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.b(position);
                }
            }
        });
    }
}
