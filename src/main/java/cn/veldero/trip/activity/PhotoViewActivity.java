/*
 * Shows a swipeable full-screen gallery of images passed in through the launching intent, with one
 * zoomable PhotoView page per image and a "current / total" counter in the title. launch packs the
 * list and the starting index into extras, and onCreate reads them back, sets the counter, builds
 * the shared display options, then attaches the adapter, the page listener and the starting page.
 * For each position, ImagePagerAdapter inflates a page and starts an ImageLoader request whose two
 * listeners share that page's ProgressPieView. One listener fills the pie as data arrives, and the
 * other hides it at the end and shows a failure icon on error. PageChangeListener keeps the title
 * counter in step with swipes.
 */
package cn.veldero.trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.entity.ImageInfo;
import cn.veldero.trip.widget.HackyViewPager;

import com.filippudak.ProgressPieView.ProgressPieView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图演示效果
 *
 */
@ContentView(R.layout.activity_view_pager)
public class PhotoViewActivity extends BaseTripActivity {

    @ViewInject(R.id.view_pager)
    private HackyViewPager pager;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    private LayoutInflater inflater;
    /**
     * Built once in onCreate and reused for every page's load: it skips the memory cache, keeps
     * the disk cache and decodes to RGB_565.
     */
    private DisplayImageOptions displayOptions;

    private ArrayList<ImageInfo> images;
    /**
     * The starting index arrives from launch as a double and is cast to int for both the title and
     * setCurrentItem, so 2.7 opens page 2 and the title shows "3 / n".
     */
    private double position = 0; //记录当前图片的Index

    /**
     * 启动Activity
     *
     * @param activity
     * @param imgs
     * @param index
     */
    public static void launch(Activity activity, ArrayList<ImageInfo> imgs, double index) {
        // The extra keys "imgsList" and "img_index" must match the keys onCreate reads back.
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imgsList", imgs);
        bundle.putDouble("img_index", index);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields from the layout named by @ContentView; it has to run before
        // titleView or pager is used below.
        ViewUtils.inject(this);

        inflater = getLayoutInflater();

        //接收参数图片信息
        Bundle bundle = getIntent().getExtras();
        images = (ArrayList<ImageInfo>) bundle.getSerializable("imgsList");
        position = bundle.getDouble("img_index", 0);

        //设置显示图片的序号
        if (!ValidationUtils.isEmpty(images)) {
            // A single image gets a blank title; otherwise the counter is one-based, so index 0 of
            // 5 images shows "1 / 5".
            if (images.size() == 1) {
                titleView.setText("");
            } else {
                titleView.setText(((int)position + 1) + " / " + images.size());
            }
        } else {
            titleView.setText("");
        }

        //图片显示配置
        displayOptions = new DisplayImageOptions.Builder()
                        .cacheInMemory(false)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

        // The adapter goes in before setCurrentItem, because the pager can only move to a page its
        // adapter reports.
        pager.setAdapter(new ImagePagerAdapter());
        pager.setOnPageChangeListener(new PageChangeListener());
        pager.setCurrentItem((int)position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the page views from the pager before a garbage collection is requested.
        pager.removeAllViews();
        System.gc();
    }

    /**
     * 图片当前Index更新监听器
     *
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            // index is zero-based, so selecting the second page shows "2 / n".
            titleView.setText((index + 1) + " / " + images.size());
        }
    }

    /**
     * 图片加载完成后更新显示
     *
     */
    private class PhotoLoadingListener extends SimpleImageLoadingListener {

        /**
         * This is the same pie that the page's PhotoProgressListener fills, so hiding it here ends
         * that page's progress display.
         */
        private ProgressPieView progressPieView;

        public PhotoLoadingListener(ProgressPieView progressPieView) {
            this.progressPieView = progressPieView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // The cast holds because createPageView aims the load at the page's PhotoView; the
            // failure drawable then takes the place of the missing image.
            progressPieView.setVisibility(View.GONE);
            PhotoView photoView = (PhotoView) view;
            photoView.setImageResource(R.drawable.icon_photoview_load_failed);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            progressPieView.setVisibility(View.GONE);
        }
    }

    /**
     * 图片加载进度监听器
     *
     */
    private class PhotoProgressListener implements ImageLoadingProgressListener {

        private ProgressPieView progressPieView;

        public PhotoProgressListener(ProgressPieView progressPieView) {
            this.progressPieView = progressPieView;
        }

        @Override
        public void onProgressUpdate(String s, View view, int current, int total) {
            // Integer math turns bytes into a whole percent: 512 of 2048 gives 512 * 100 / 2048 =
            // 25.
            progressPieView.setProgress(current * 100 / total);
        }
    }

    /**
     * 图片适配器
     *
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per image from the intent's list.
            return images.size();
        }

        public View createPageView(ViewGroup view, int position) {
            // Inflated without a parent; createPageView adds the view to the container itself, as
            // PagerAdapter expects before instantiateItem returns.
            View imageLayout = inflater.inflate(R.layout.activity_photo_view_item, null);
            PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.photoview);
            final ProgressPieView progressPieView = (ProgressPieView) imageLayout.findViewById(R.id.progressPieView);

            // Each page gets fresh listeners bound to its own pie, so progress from one page's
            // load never moves another page's pie.
            ImageLoader.getInstance().displayImage(images.get(position).img_url,
                    photoView,
                    displayOptions,
                    new PhotoLoadingListener(progressPieView),
                    new PhotoProgressListener(progressPieView));

            view.addView(imageLayout);
            // The returned layout also serves as the page's key object: isViewFromObject matches
            // it by identity, and destroyItem removes that same view.
            return imageLayout;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            return createPageView(view, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
