/*
 * Sets the about layout, injects its views, sets the title and fills the version line from
 * DeviceUtils.getVersionName; the back button only finishes the screen.
 */
package cn.veldero.trip.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * About screen reached from the settings; shows the installed version.
 */
public class AboutUsActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	private TextView titleText;

	@ViewInject(R.id.tv_version)
	private TextView versionText;

	@OnClick(R.id.btn_back)
	void actionBack(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about_us);
		// Injection must follow setContentView, because the annotated views are looked up in the
		// layout just set; until then both fields are null.
		ViewUtils.inject(this);

		titleText.setText("关于我们");
		versionText.setText(DeviceUtils.getVersionName());
	}
}
