package cn.veldero.trip.api;

import static org.junit.Assert.assertTrue;

import cn.veldero.trip.ServerTestBase;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.entity.UserInfo;
import cn.welrevo.Exception.BaseException;
import cn.welrevo.Exception.ServerBizException;
import cn.welrevo.app.BaseApplication;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.CryptoUtils;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The data-layer tests run the api classes against the stand-in trip server, with callbacks as the
 * screens pass them, running the main looper until the answer arrives.
 */
@Config(application = BaseApplication.class)
public abstract class ApiTestBase extends ServerTestBase {

	static final String PHONE = "13800000001";
	static final String PASSWORD = "abc123";

	/** As the login screens send account fields. */
	static String des(String text) {
		return CryptoUtils.desEncrypt(text, AppConfig.appKey);
	}

	/** Logs the seeded user in by password and returns the user with its token. */
	static UserInfo login() {
		Result<UserInfo> user = new Result<UserInfo>();
		new UserApi().login(des(PHONE), des(PASSWORD), user);
		return user.get();
	}

	/**
	 * This collects one callback answer. done separates a success with a null value, as for Void,
	 * from no answer yet.
	 */
	static class Result<T> extends TaskManager.SimpleTaskCallback<T> {
		T value;
		BaseException error;
		boolean done;

		@Override
		public void onSuccess(T value) {
			this.value = value;
			done = true;
		}

		@Override
		public void onError2(BaseException e) {
			error = e;
			done = true;
		}

		/**
		 * Answers arrive through the main looper, so the test thread must run it while waiting. It
		 * gives up after 10 s of real time and fails with "no answer".
		 */
		private void await() {
			long end = System.currentTimeMillis() + 10000;
			while (!done && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
			assertTrue("no answer", done);
		}

		/**
		 * A failure becomes an AssertionError with the server's exception as cause.
		 */
		T get() {
			await();
			if (error != null) {
				throw new AssertionError("failed: " + error, error);
			}
			return value;
		}

		/**
		 * This fails the test if the call succeeded.
		 */
		BaseException error() {
			await();
			assertTrue("succeeded: " + value, error != null);
			return error;
		}

		/** The server's business error code, checked to be one. */
		String errorCode() {
			BaseException e = error();
			assertTrue("not a server error: " + e, e instanceof ServerBizException);
			return ((ServerBizException) e).getErrorCode();
		}
	}
}
