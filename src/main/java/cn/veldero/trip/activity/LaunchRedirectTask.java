/*
 * Leaves the launch screen. If the flag under getGuideKey is stored as true, it opens the main tab
 * screen; otherwise it opens the guide. The launch activity is finished in both cases.
 */
package cn.veldero.trip.activity;

import android.content.Intent;

import cn.veldero.trip.app.AppPreferences;

/**
 * 跳转任务
 * @Package cn.veldero.trip.activity
 */
class LaunchRedirectTask implements Runnable {

    final LaunchActivity activity;

    LaunchRedirectTask(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The default of false sends a first launch, where the flag was never saved, to the guide.
        if (AppPreferences.getBoolean(LaunchActivity.getGuideKey(), false)) {
            // 直接跳转，标记存在
            activity.startActivity(new Intent(activity, MainTabActivity.class));
            activity.finish();
        } else {
            // first use
            Intent intent = new Intent(activity, GuideActivity2.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

}
