package cn.veldero.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import cn.veldero.trip.activity.login.AccountLoginActivity;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.activity.login.RegistActivity;
import cn.veldero.trip.activity.login.RegistCommitActivity;
import cn.veldero.trip.activity.login.SMSLoginActivity;
import cn.veldero.trip.activity.login.SetPwdActivity;
import cn.veldero.trip.activity.login.ThirdRegistActivity;
import cn.veldero.trip.activity.profile.AccountManagerActivity;
import cn.veldero.trip.activity.profile.ModifyPwdActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserThirdBind;

import cn.sharesdk.framework.PlatformDb;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Log in by password (then the account screen offers to change it), by SMS code or a third-party
 * account, and register, from the login screen.
 */
public class LoginScreensTest extends ScreenTestBase {

	LoginActivity login;

	@Before
	public void openLogin() throws Exception {
		// Every test starts logged out, so any user found afterwards was logged in by that test.
		AppPreferences.clearLoginUser();
		login = open(LoginActivity.class, new Intent());
	}

	@Test
	public void logInByPassword() throws Exception {
		// The login button opens SMS login first; password login is reached from there.
		tap(login, R.id.btn_login);
		SMSLoginActivity sms = next(SMSLoginActivity.class);
		tap(sms, R.id.tv_account_login);
		AccountLoginActivity account = next(AccountLoginActivity.class);
		type(account, R.id.edt_phone, "13800000001");
		type(account, R.id.edt_pwd, "abc123");
		tap(account, R.id.btn_login);
		assertStarted(LoginActivity.class);
		assertEquals("小林", AppPreferences.getLoginUser().nick_name);

		// a user with a password is offered to change it on the account screen
		AccountManagerActivity accountScreen = open(AccountManagerActivity.class, new Intent());
		// The password row reads 修改 (change) for a user who has a password.
		assertEquals("修改", text(accountScreen, R.id.tv_pwd));
		tap(accountScreen, R.id.ll_pwd);
		assertStarted(ModifyPwdActivity.class);
	}

	@Test
	public void logInBySmsCode() throws Exception {
		tap(login, R.id.btn_login);
		SMSLoginActivity sms = next(SMSLoginActivity.class);
		type(sms, R.id.edt_phone, "13800000002");
		tap(sms, R.id.btn_send_code);
		// Sending a code disables the button.
		assertFalse(sms.findViewById(R.id.btn_send_code).isEnabled());
		// The code typed is the last one the server issued for this number.
		type(sms, R.id.edt_code, server.lastCode("13800000002"));
		tap(sms, R.id.btn_login);
		assertStarted(LoginActivity.class);
		assertEquals("阿杰", AppPreferences.getLoginUser().nick_name);
	}

	@Test
	public void registerLogsTheNewUserIn() throws Exception {
		tap(login, R.id.btn_regist);
		RegistActivity regist = next(RegistActivity.class);
		type(regist, R.id.edt_phone, "13800000005");
		tap(regist, R.id.btn_send_code);
		type(regist, R.id.edt_code, server.lastCode("13800000005"));
		tap(regist, R.id.btn_next_step);
		SetPwdActivity setPwd = next(SetPwdActivity.class);
		type(setPwd, R.id.edt_pwd, "new123");
		type(setPwd, R.id.edt_confirmpwd, "new123");
		tap(setPwd, R.id.comm_txt_btn_right);
		RegistCommitActivity commit = next(RegistCommitActivity.class);
		type(commit, R.id.edt_nickname, "小新");
		tap(commit, R.id.comm_txt_btn_right);
		assertStarted(LoginActivity.class);
		assertEquals("13800000005", AppPreferences.getLoginUser().mobile_phone);
		assertEquals("小新", AppPreferences.getLoginUser().nick_name);
	}

	/** A Weibo account not yet known, signed in with: its register screen, the phone's code typed. */
	ThirdRegistActivity weiboRegister(String phone) throws Exception {
		// The Weibo sign-in reads its account from PlatformDb.ACCOUNT. The finally clears it so it
		// cannot reach other tests, even if the tap throws.
		PlatformDb.ACCOUNT.put("userID", "wb-3003");
		PlatformDb.ACCOUNT.put("nickname", "微博小白");
		try {
			tap(login, R.id.btn_login_wb);
		} finally {
			PlatformDb.ACCOUNT.clear();
		}
		ThirdRegistActivity regist = next(ThirdRegistActivity.class);
		type(regist, R.id.edt_phone, phone);
		tap(regist, R.id.btn_send_code);
		type(regist, R.id.edt_code, server.lastCode(phone));
		return regist;
	}

	/** A Weibo account not yet known registers with a phone and is kept as the user's Weibo (code 1). */
	@Test
	public void weiboSignInRegistersTheAccountAsWeibo() throws Exception {
		tap(weiboRegister("13800000006"), R.id.btn_next_step);
		UserThirdBind bind = AppPreferences.getLoginUser().third_party_account_list.get(0);
		assertEquals("微博", bind.name);
		// Weibo is kept with code 1, the same code the next test uses for a Weibo binding.
		assertEquals(1, bind.code);
	}

	/** Bound to another user meanwhile, the Weibo account is refused, and no progress stays on the screen. */
	@Test
	public void aWeiboAccountBoundMeanwhileIsRefused() throws Exception {
		ThirdRegistActivity regist = weiboRegister("13800000007");
		JsonObject bind = new JsonObject();
		bind.addProperty("code", 1);
		bind.addProperty("tp_user_id", "wb-3003");
		// The binding is added to the second user after the code is typed but before submitting,
		// so only the submit-time check can catch it.
		table("users").get(1).getAsJsonObject().getAsJsonArray("third_party_account_list").add(bind);
		tap(regist, R.id.btn_next_step);
		// The progress dialog must be dismissed on refusal, and no user may be saved.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(AppPreferences.getLoginUser());
	}
}
