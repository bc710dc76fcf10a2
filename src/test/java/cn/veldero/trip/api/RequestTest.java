/*
 * Checks how ReqParam builds the signed JSON request, and how failures reach the callbacks. A
 * stale token, an unserved path and a closed port each arrive as a different exception type. The
 * failure test assigns AppConfig.apiBaseUrl, a static field read by later calls in the same run.
 */
package cn.veldero.trip.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.dal.ReqParam;
import cn.veldero.trip.entity.UserInfo;
import cn.welrevo.Exception.BaseException;
import cn.welrevo.Exception.NetworkException;
import cn.welrevo.Exception.NoNetworkException;
import cn.welrevo.Exception.ServerBizException;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * How a request goes out (signed) and how failures come back to the screens.
 */
public class RequestTest extends ApiTestBase {

	@Test
	public void signIsTheUpperCaseMd5OfTheRequestJson() throws Exception {
		ReqParam req = ReqParam.create("user_getuserinfo", "v1", false);
		req.addParam("user_id", "u1");
		// generateReqMap puts the whole JSON request, sign included, under the key reqStr.
		String reqStr = req.generateReqMap().get("reqStr");
		JsonObject json = JsonParser.parseString(reqStr).getAsJsonObject();
		String sign = json.get("sign").getAsString();
		// The check puts the app secret where the sign stands in the string and hashes that as
		// UTF-8. The format %032X on a positive BigInteger gives 32 upper-case hex digits and
		// keeps leading zeros.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(reqStr.replace(sign, AppConfig.appSecret).getBytes(StandardCharsets.UTF_8));
		assertEquals(String.format("%032X", new BigInteger(1, md5)), sign);
		assertEquals("user_getuserinfo", json.get("sid").getAsString());
		assertEquals("u1", json.getAsJsonObject("param").get("user_id").getAsString());
	}

	@Test
	public void failuresComeBackAsTheExceptionsTheScreensHandle() throws Exception {
		// a token the server no longer knows: 205 makes the app log the user out
		Result<UserInfo> stale = new Result<UserInfo>();
		new UserService().getUserInfo("u1", "old-token", stale);
		assertEquals("205", stale.errorCode());

		// an address the server does not serve: an HTTP error, its status as the code
		AppConfig.apiBaseUrl = server.url() + "nowhere";
		BaseException notServed = loginError();
		assertTrue(notServed instanceof NetworkException);
		assertFalse(notServed instanceof ServerBizException);
		assertEquals("404", ((NetworkException) notServed).getErrorCode());

		// nothing listening: no network
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		AppConfig.apiBaseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
		socket.close();
		assertTrue(loginError() instanceof NoNetworkException);
	}

	/**
	 * Logs in with the seeded credentials against the current apiBaseUrl and returns the error. It
	 * fails if the login succeeds.
	 */
	static BaseException loginError() {
		Result<UserInfo> result = new Result<UserInfo>();
		new UserApi().login(des(PHONE), des(PASSWORD), result);
		return result.error();
	}
}
