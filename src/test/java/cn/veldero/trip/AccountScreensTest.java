package cn.veldero.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.veldero.trip.activity.DownloadApkActivity;
import cn.veldero.trip.activity.UpdateActivity;
import cn.veldero.trip.activity.login.AccountLoginActivity;
import cn.veldero.trip.activity.profile.ChangeBindInputActivity;
import cn.veldero.trip.activity.profile.FeedbackActivity;
import cn.veldero.trip.activity.profile.SettingActivity;
import cn.veldero.trip.activity.profile.UserBaseInfoActivity;
import cn.veldero.trip.activity.profile.UserBaseInfoEditActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.welrevo.app.BaseApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The account: profile edited, phone rebound, feedback sent, logged out and the app updated from the settings. */
public class AccountScreensTest extends ScreenTestBase {

	/** The email (the nickname's rule is one of the code's hidden strings, so no nickname passes it). */
	@Test
	public void editTheProfile() throws Exception {
		UserBaseInfoActivity info = open(UserBaseInfoActivity.class, new Intent());
		tap(info, R.id.ll_email);
		UserBaseInfoEditActivity edit = next(UserBaseInfoEditActivity.class);
		type(edit, R.id.edt_text, "lin.yi@example.com");
		tap(edit, R.id.ll_right_operation);
		assertTrue(edit.isFinishing());
		AppPreferences.clearLoginUser();
		ScreensOpenTest.logIn();
		assertEquals("lin.yi@example.com", text(open(UserBaseInfoActivity.class, new Intent()), R.id.tv_email));
	}

	/**
	 * A code goes to the new number; the number and code rebind the user, whose stored phone follows.
	 * The old number with the password no longer logs in.
	 */
	@Test
	public void rebindThePhone() throws Exception {
		ChangeBindInputActivity rebind = open(ChangeBindInputActivity.class, new Intent());
		type(rebind, R.id.edt_phone, "13900000008");
		tap(rebind, R.id.btn_send_code);
		type(rebind, R.id.edt_code, server.lastCode("13900000008"));
		tap(rebind, R.id.comm_txt_btn_right);
		assertTrue(rebind.isFinishing());
		assertEquals("13900000008", AppPreferences.getLoginUser().mobile_phone);
		AppPreferences.clearLoginUser();
		AccountLoginActivity account = open(AccountLoginActivity.class, new Intent());
		type(account, R.id.edt_phone, "13800000001");
		type(account, R.id.edt_pwd, "abc123");
		tap(account, R.id.btn_login);
		assertFalse(AppPreferences.isLogin());
	}

	@Test
	public void sendFeedback() throws Exception {
		FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
		type(feedback, R.id.edt_content, "希望多些京都的线路");
		tap(feedback, R.id.comm_txt_btn_right);
		assertEquals("感谢您提交的宝贵建议", toast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void logOutFromTheSettings() throws Exception {
		SettingActivity settings = open(SettingActivity.class, new Intent());
		tap(settings, R.id.ll_login);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
		assertFalse(AppPreferences.isLogin());
	}

	/** The server's newer version: the prompt, then its package downloaded and handed to the installer. */
	@Test
	public void updateFromTheSettings() throws Exception {
		// The prompt and the download start from BaseApplication's context: this test's application.
		BaseApplication.instance = (BaseApplication) RuntimeEnvironment.getApplication();
		tap(open(SettingActivity.class, new Intent()), R.id.ll_update);
		UpdateActivity update = next(UpdateActivity.class);
		assertEquals("1.1版：行程单可下载，附近地点按远近排列", text(update, R.id.tv_content));
		tap(update, R.id.btn_right);
		next(DownloadApkActivity.class);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The package lies in the app's own folder, and the installer is let read it.
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertEquals("content://cn.veldero.trip.fileprovider/apk/", install.getDataString().replaceAll("[^/]*$", ""));
		File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "OneStep/" + install.getData().getLastPathSegment());
		assertEquals("stand-in package of the app, version 1.1", Files.readString(apk.toPath()));
	}
}
