/*
 * Shows a first-run guide as AppIntro2 slides, one GuidePageFragment per image id in pageResIds,
 * with a custom dot indicator. init marks the guide as seen in AppPreferences under
 * LaunchActivity's guide key, adds the slides and installs GuideIndicator. The done button and the
 * back key both lead to goToMain, which sets the key again and opens MainTabActivity.
 */
package cn.veldero.trip.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.fragment.BaseFragment;
import cn.veldero.trip.app.AppPreferences;

import com.github.paolorotolo.appintro.AppIntro2;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity2 extends AppIntro2{

    static final int[] pageResIds = new int[]{

    };

    /**
     * Each page decodes its image in onCreateView and recycles it in onDestroyView, so the bitmap
     * lives only as long as the view and is decoded again whenever the view is recreated.
     */
    public static class GuidePageFragment extends BaseFragment{
        int resId;
        int index;
        Bitmap bitmap;

        /**
         * The resource id and page index travel in the arguments bundle so they survive the
         * fragment being recreated; onCreate reads them back.
         */
        public static GuidePageFragment newInstance(final int resId, int index){
            GuidePageFragment fragment = new GuidePageFragment();
            Bundle args = new Bundle();
            args.putInt("resId", resId);
            args.putInt("index", index);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Reads only the image size first, then doubles inSampleSize until the scaled image fits
         * within the screen in both directions, and finally decodes with that factor. For example,
         * a 2000 x 3000 image on a 1080 x 1920 screen fails at 1 (3000 > 1920) and fits at 2 (1000
         * x 1500).
         */
        private void loadBitmap(){
            // get bounds
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), resId, options);
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;
            int screenHeight = (int)DeviceUtils.getScreenHeight();
            int screenWidth = (int)DeviceUtils.getScreenWidth();
            if (height > screenHeight || width > screenWidth) {
                while ((height / inSampleSize) > screenHeight
                        || (width / inSampleSize) > screenWidth) {
                    inSampleSize = inSampleSize * 2;
                }
            }
            LogUtils.logInfo("Guide index-sampleSize:" + index+"-"+inSampleSize);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(getResources(),resId,options);
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            resId = getArguments().getInt("resId");
            index = getArguments().getInt("index");
        }



        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_guide_item,container, false);
            ImageView imageView = (ImageView)view.findViewById(R.id.imageview);
            loadBitmap();
            imageView.setImageBitmap(bitmap);
            View startButton = view.findViewById(R.id.start);
            // Only the last page makes its start button visible.
            if (index == pageResIds.length - 1){
                startButton.setVisibility(View.VISIBLE);
            }
            startButton.setOnClickListener(new GuideNextClickListener(this));
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Dot indicator for the slides. newInstance must run before initialize, because initialize
     * uses the context and layout it stores; the drawables come from the outer activity's
     * resources.
     */
    class GuideIndicator implements com.github.paolorotolo.appintro.IndicatorController{
        private LinearLayout indicatorLayout;
        private List<ImageView> dots;
        private int pageCount;
        private Context context;

        @Override
        public View newInstance(@NonNull Context context) {
            this.context = context;
            indicatorLayout = (LinearLayout) View.inflate(context, R.layout.default_indicator, null);
            return indicatorLayout;
        }

        @Override
        public void initialize(int pageCount) {
            dots = new ArrayList<>();
            this.pageCount = pageCount;
            for (int i = 0; i < pageCount; i++) {
                ImageView indicatorDot = new ImageView(context);
                // Every dot starts grey, but the selectPosition(0) call below repaints them all at
                // once.
                indicatorDot.setImageDrawable(getResources().getDrawable(R.drawable.indicator_dot_grey));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                indicatorLayout.addView(indicatorDot, params);
                dots.add(indicatorDot);
            }
            selectPosition(0);
        }

        @Override
        public void selectPosition(int totalSlides) {
            for (int i = 0; i < pageCount; i++) {
                int drawableId = i == totalSlides ? R.drawable.indicator_dot_light : R.drawable.indicator_dot_white;
                Drawable drawable = getResources().getDrawable(drawableId);
                dots.get(i).setImageDrawable(drawable);
            }
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The guide is flagged as seen as soon as it opens, so leaving it by any route still
        // counts.
        AppPreferences.putBoolean(LaunchActivity.getGuideKey(),true);
        for (int i = 0; i < pageResIds.length; i++) {
            addSlide(GuidePageFragment.newInstance(pageResIds[i], i));
        }
        showDoneButton(true);
        setFadeAnimation();
        setCustomIndicator(new GuideIndicator());
    }

    @Override
    public void onDonePressed() {
        goToMain();
    }

    void goToMain(){
        AppPreferences.putBoolean(LaunchActivity.getGuideKey(),true);
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back leaves the guide for the main screen instead of going to the previous slide, and
        // the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            ret = true;
            goToMain();
        } else {
            ret = super.onKeyDown(keyCode,event);
        }
        return ret;
    }
}
