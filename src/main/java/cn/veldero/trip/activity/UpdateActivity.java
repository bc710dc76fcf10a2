package cn.veldero.trip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import cn.welrevo.app.BaseApplication;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Dialog-style prompt for a new version. A forced update cannot be dismissed; the only way out is
 * to exit the app.
 */
public class UpdateActivity extends BaseTripActivity {

	String newVersionNo;
	String downloadUrl;
	String versionInfo;
	boolean forceUpdate;

	@ViewInject(R.id.btn_left)
	Button leftButton;

	@ViewInject(R.id.btn_right)
	Button rightButton;

	@ViewInject(R.id.tv_content)
	TextView contentView;

	/**
	 * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required. SINGLE_TOP
	 * sends a repeat request to onNewIntent instead of stacking a second copy.
	 */
	public static void start(String url, boolean forceUpdate, String content, String versionNo) {
		Context context = BaseApplication.getAppContext();

		Intent start = new Intent(context, UpdateActivity.class);
		start.putExtra("forceUpdate", forceUpdate);
		start.putExtra("downloadUrl", url);
		start.putExtra("versionInfo", content);
		start.putExtra("newVersionNo", versionNo);

		start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		start.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(start);
	}

	private void closeWithoutAnimation() {
		finish();
		overridePendingTransition(0, 0);
	}

	@OnClick(R.id.btn_left)
	void actionBtnLeft(View view) {
		if (forceUpdate)
			exitApp();
		else
			closeWithoutAnimation();
	}

	@OnClick(R.id.btn_right)
	void actionBtnRight(View view) {
		DownloadApkActivity.start(downloadUrl, forceUpdate, newVersionNo);
		closeWithoutAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_update);
		ViewUtils.inject(this);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		LayoutParams p = getWindow().getAttributes();
		// The window is 88% of the screen width. A 1080 px screen gives 950 px.
		p.width = (int) (dm.widthPixels * 0.88);
		getWindow().setAttributes(p);
		LogUtils.logError("UpdateActivity onCreate");
		forceUpdate = getIntent().getBooleanExtra("forceUpdate", false);
		downloadUrl = getIntent().getStringExtra("downloadUrl");
		versionInfo = getIntent().getStringExtra("versionInfo");

		newVersionNo = getIntent().getStringExtra("newVersionNo");
		// Dots become underscores, so "2.1.0" becomes "2_1_0". A missing extra throws here.
		newVersionNo = newVersionNo.replaceAll("\\.", "_");

		contentView.setText(versionInfo);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

		if (forceUpdate) {

			leftButton.setText("退出应用");
			rightButton.setText("立即更新");
		} else {
			leftButton.setText("以后再说");
			rightButton.setText("体验新版");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. It closes the prompt only when the update is optional.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!forceUpdate)
				closeWithoutAnimation();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		LogUtils.logError("UpdateActivity onNewIntent");
	}

}
