/*
 * Checks TaskManager's executeParallel. A worker's result goes to onSuccess and a thrown
 * BaseException goes to onError2, both called on the main looper. Starting a second task under a
 * key that is already running means the first task's callback never arrives. Recorder keeps
 * whatever the callbacks handed over. waitFor polls it while idling the main looper, so that
 * posted callbacks get to run.
 */
package cn.welrevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.welrevo.Exception.BaseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

	/**
	 * Gives the tests a String-typed entry point to executeParallel.
	 */
	static class Manager extends TaskManager {
		void run(String key, TaskCallback<String> callback, TaskWorker<String, String> worker, String param) {
			executeParallel(key, callback, worker, param);
		}
	}

	static class Recorder extends TaskManager.SimpleTaskCallback<String> {
		String result;
		BaseException error;
		boolean onMainThread;

		@Override
		public void onSuccess(String result) {
			this.result = result;
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onError2(BaseException e) {
			this.error = e;
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
		}

		/**
		 * The results and errors used here are never null, so done is true as soon as either
		 * callback has run.
		 */
		boolean done() {
			return result != null || error != null;
		}
	}

	/**
	 * Under Robolectric, callbacks posted to the main looper run only when the test idles it, so
	 * this loop idles every 5 ms for up to 5000 ms. On timeout it returns quietly and the asserts
	 * then fail.
	 */
	static void waitFor(Recorder recorder) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!recorder.done() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void deliversResultAndErrorOnMainThread() throws Exception {
		Manager manager = new Manager();
		Recorder ok = new Recorder();
		manager.run("ok", ok, params -> params[0] + "!", "hi");
		final BaseException failure = new BaseException("bad");
		Recorder fail = new Recorder();
		// The worker throws the exact instance that assertSame later expects in onError2.
		manager.run("fail", fail, params -> { throw failure; }, "hi");
		waitFor(ok);
		waitFor(fail);

		assertEquals("hi!", ok.result);
		assertTrue(ok.onMainThread);
		assertSame(failure, fail.error);
		assertNull(fail.result);
		assertTrue(fail.onMainThread);
	}

	@Test
	public void newTaskUnderSameKeyCancelsTheOld() throws Exception {
		Manager manager = new Manager();
		final CountDownLatch release = new CountDownLatch(1);
		Recorder first = new Recorder();
		manager.run("key", first, params -> {
			try {
				// Blocks the first worker until release, so it is still running when the second
				// task takes the same key.
				release.await();
			} catch (InterruptedException e) {
				// cancel(true) interrupts the worker
			}
			return "first";
		}, "");
		Recorder second = new Recorder();
		manager.run("key", second, params -> "second", "");
		// Releasing may let the first worker return "first" if it was not interrupted, yet its
		// callback must still never arrive.
		release.countDown();
		waitFor(second);
		// The extra wait and looper idle give any late callback from the first task time to show
		// up before the test asserts it did not.
		Thread.sleep(50);
		ShadowLooper.idleMainLooper();

		assertEquals("second", second.result);
		assertFalse(first.done());
	}
}
