/*
 * Shows the launch image, then runs LaunchRedirectTask one second later on the main thread;
 * getGuideKey builds a per-version key by prefixing the app's version name with guide_.
 */
package cn.veldero.trip.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.R;

/**
 * 欢迎界面
 */
public class LaunchActivity extends BaseTripActivity {
	public static String getGuideKey() {
		return "guide_" + DeviceUtils.getVersionName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		ImageView iv = (ImageView) findViewById(R.id.imageview);
		iv.setImageResource(R.drawable.launch);

		new Handler().postDelayed(new LaunchRedirectTask(this), 1000);
	}
}
