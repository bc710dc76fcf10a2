/*
 * Runs the account flows of UserApi and UserService against the test server. It covers password
 * and code login, registration, password recovery and change, profile update, phone rebinding and
 * third-party login. Each call gets a new Result, and get() or errorCode() blocks until it
 * answers. Verification codes are read back with server.lastCode, so each send must finish before
 * its code is used.
 */
package cn.veldero.trip.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import cn.veldero.trip.entity.FindPwd;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.RegistUser;
import cn.veldero.trip.entity.jsonentity.UserRebindPhone;
import cn.veldero.trip.entity.jsonentity.UserThirdLogin;

import org.junit.Test;

public class AccountTest extends ApiTestBase {

	@Test
	public void logsInByPasswordAndByCode() {
		// login() uses the seeded phone and password, and the seeded account's uuid is u1.
		UserInfo user = login();
		assertEquals("u1", user.uuid);
		assertNotNull(user.token);

		Result<UserInfo> wrong = new Result<UserInfo>();
		// A wrong password does not throw here. It arrives through onError2 as a
		// ServerBizException with code 201 and the message shown to the user.
		new UserApi().login(des(PHONE), des("nope12"), wrong);
		assertEquals("201", wrong.errorCode());
		assertEquals("账号或密码错误", wrong.error().getMessage());

		UserApi api = new UserApi();
		Result<Void> sent = new Result<Void>();
		api.sendLoginCode("13800000002", sent);
		// get() is used here only to wait and to fail on error, so that the code exists on the
		// server before loginByCode runs.
		sent.get();
		Result<UserInfo> badCode = new Result<UserInfo>();
		// A code that is not the one sent is refused with 202.
		api.loginByCode("13800000002", "000000", badCode);
		assertEquals("202", badCode.errorCode());
		Result<UserInfo> byCode = new Result<UserInfo>();
		// lastCode returns the code generated for this phone, so this second number logs in as
		// account u2.
		api.loginByCode("13800000002", server.lastCode("13800000002"), byCode);
		assertEquals("u2", byCode.get().uuid);
	}

	@Test
	public void registersAndResetsAForgottenPassword() {
		UserApi api = new UserApi();
		String phone = "13900000003";
		Result<Void> sent = new Result<Void>();
		api.sendRegisterCode(phone, sent);
		sent.get();
		Result<FindPwd> checked = new Result<FindPwd>();
		// The register code is checked before register is called, and the returned FindPwd is not
		// used.
		api.checkRegisterCode(phone, server.lastCode(phone), checked);
		checked.get();
		Result<RegistUser> registered = new Result<RegistUser>();
		api.register(phone, "first1", "新人", null, registered);
		assertEquals("新人", registered.get().data.nick_name);

		// find password: the checked code gives the id and token that set the new one
		Result<Void> sentAgain = new Result<Void>();
		api.sendFindPwdCode(phone, sentAgain);
		sentAgain.get();
		Result<FindPwd> found = new Result<FindPwd>();
		// lastCode now gives the find-password code, which is the latest one sent to this phone.
		api.checkFindPwdCode(phone, server.lastCode(phone), found);
		FindPwd findPwd = found.get();
		Result<Void> set = new Result<Void>();
		// setPassword is authorised by the user_id and user_token from the checked code, not by a
		// login token.
		api.setPassword("second2", findPwd.user_id, findPwd.user_token, set);
		set.get();

		Result<UserInfo> oldOne = new Result<UserInfo>();
		api.login(des(phone), des("first1"), oldOne);
		// After the reset the old password gives 201, and the new one logs in as the same user id.
		assertEquals("201", oldOne.errorCode());
		Result<UserInfo> newOne = new Result<UserInfo>();
		api.login(des(phone), des("second2"), newOne);
		assertEquals(findPwd.user_id, newOne.get().uuid);
	}

	@Test
	public void changesPasswordProfileAndPhone() {
		UserInfo user = login();
		UserApi api = new UserApi();
		Result<Void> changed = new Result<Void>();
		// changePassword needs the current password plus the login's uuid and token. The test then
		// logs in again and keeps the user and token from that new login.
		api.changePassword(PASSWORD, "newpw1", user.uuid, user.token, changed);
		changed.get();
		Result<UserInfo> relogin = new Result<UserInfo>();
		api.login(des(PHONE), des("newpw1"), relogin);
		user = relogin.get();

		UserService service = new UserService();
		user.nick_name = "阿杰";
		Result<UserInfo> taken = new Result<UserInfo>();
		// The first nickname is refused with 204. The same UserInfo is then sent with another
		// nickname, which succeeds and is read back by getUserInfo.
		service.updateUserInfo(user, taken, true);
		assertEquals("204", taken.errorCode());
		user.nick_name = "林林";
		Result<UserInfo> updated = new Result<UserInfo>();
		service.updateUserInfo(user, updated, true);
		updated.get();
		Result<UserInfo> info = new Result<UserInfo>();
		service.getUserInfo(user.uuid, user.token, info);
		assertEquals("林林", info.get().nick_name);

		Result<Void> sent = new Result<Void>();
		// Rebinding needs a code sent to the new number together with the user's uuid and token.
		api.sendRebindCode("13900000004", user.uuid, user.token, sent);
		sent.get();
		Result<UserRebindPhone> rebound = new Result<UserRebindPhone>();
		service.rebindPhone("13900000004", server.lastCode("13900000004"), user.uuid, user.token, rebound);
		assertEquals("13900000004", rebound.get().data.mobile_phone);
	}

	@Test
	public void thirdPartyLoginKnowsBoundAccountsOnly() {
		UserApi api = new UserApi();
		Result<UserThirdLogin> bound = new Result<UserThirdLogin>();
		// Type 3 with an id that is already bound resolves to the bound account's uuid, u1.
		api.thirdLogin(3, "qq-1001", "小林QQ", "", bound);
		assertEquals("u1", bound.get().data.uuid);
		Result<UserThirdLogin> unbound = new Result<UserThirdLogin>();
		api.thirdLogin(2, "wx-2002", "微信用户", "", unbound);
		// 211 sends the login screen on to third-party registration
		assertEquals("211", unbound.errorCode());
	}
}
