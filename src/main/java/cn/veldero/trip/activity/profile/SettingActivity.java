/*
 * Settings screen whose rows open account management, two static help pages, an update check, the
 * about page, and login or logout. Row handlers are bound by xUtils, so ViewUtils.inject must run
 * after the layout is set in onCreate and before any injected view is used. Entries that need an
 * account send a logged-out user to LoginActivity instead. The login row's label is refreshed in
 * onResume so it matches the login state after a return from login or logout, and an update check
 * still running is cancelled in onDestroy.
 */
package cn.veldero.trip.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.SimpleWebViewActivity;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.app.UpdateChecker;
import cn.veldero.trip.dialog.SimpleDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SettingActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	private TextView titleText;
	
	@ViewInject(R.id.tv_login)
	private TextView loginText;
	
	private UpdateChecker updateChecker;
	
	@OnClick(R.id.btn_back)
	void actionBack(View view) {
		this.finish();
	}
	
	@OnClick(R.id.ll_profile)
	void actionAccountManager(View view) {
		if (!AppPreferences.isLogin()) {
			LoginActivity.startLogin(this);
		} else {
			Intent intent = new Intent(this, AccountManagerActivity.class);
			startActivity(intent);
		}
	}
	
	@OnClick(R.id.ll_introduction)
	void actionIntroduction(View view) {
		// Both help pages are static HTML under AppConfig.staticBaseUrl; the app's query
		// parameters are appended before the page opens in a web view.
		String url = String.format("%s/description.html", AppConfig.staticBaseUrl);
		url = AppConfig.appendAppParam(url);
		SimpleWebViewActivity.launch(this, url, "");
	}
	
	@OnClick(R.id.ll_qa)
	void actionQA(View view) {
		String url = String.format("%s/hot_issue.html", AppConfig.staticBaseUrl);
		url = AppConfig.appendAppParam(url);
		SimpleWebViewActivity.launch(this, url, "");
	}
	
	@OnClick(R.id.ll_update)
	void actionCheck(View view) {
		// Each tap makes a new checker and replaces the reference to the previous one, so
		// onDestroy cancels only the latest check.
		updateChecker = new UpdateChecker();
		updateChecker.checkUpdate(true);
	}
	
	@OnClick(R.id.ll_about)
	void actionAbout(View view) {
		Intent intent = new Intent(this, AboutUsActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.ll_login)
	void actionLogin(View view) {
		if (AppPreferences.isLogin()) {
			SimpleDialog dlg = new SimpleDialog(this);
			// Confirming hands control to LogoutListener; the other button has no listener and
			// only closes the dialog.
			dlg.setContent("你将退出本次登录，是否确定？").setButtons("", null, "", new LogoutListener(this));
			dlg.show();
		} else {
			LoginActivity.startLogin(this);
		}
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ViewUtils.inject(this);
		
		titleText.setText("");
	}
	
	final void refreshLoginState() {
		
		if (AppPreferences.isLogin()) {
			loginText.setText("");
		} else {
			loginText.setText("");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		refreshLoginState();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (updateChecker != null) {
			updateChecker.cancelCheck();
		}
	}

	
}
