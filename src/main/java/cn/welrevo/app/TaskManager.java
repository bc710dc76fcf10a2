/*
 * Runs background work on AsyncTask and reports through a callback, keeping at most one runner per
 * string key. The execute methods cancel any runner under the key, record the new one and start
 * it. Each runner calls onStart2, runs the worker off the main thread, then delivers onSuccess or
 * onError2 and removes its key.
 */
package cn.welrevo.app;

import android.os.AsyncTask;

import cn.welrevo.Exception.BaseException;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskManager {
	/**
	 * Maps each key to the latest runner started under it; entries leave on normal completion or
	 * through the cancel methods.
	 */
	private ConcurrentHashMap<String, AsyncTaskRunner<?, ?, ?>> runningTasks = new ConcurrentHashMap<String, AsyncTaskRunner<?, ?, ?>>();

	public interface TaskWorker<Param, Result> {
		Result work(Param ... params) throws BaseException;
	}

	public interface TaskCallback<Result> {
		void onStart2();

		void onSuccess(Result result);

		void onError2(BaseException e);
		void onCancelled2();
	}

	public static abstract class SimpleTaskCallback<Result> implements TaskCallback<Result> {


		@Override
		public void onStart2() {

		}

		@Override
		public void onCancelled2() {

		}
	}

	/**
	 * The type parameter named Void hides java.lang.Void here; it is only the progress type.
	 */
	private class AsyncTaskRunner<Param, Void, Result> extends
            AsyncTask<Param, Void, Result> {
		private String taskKey = null;
		/**
		 * Set on the worker thread and read in onPostExecute on the main thread, which AsyncTask
		 * runs after doInBackground returns.
		 */
		private BaseException error = null;
		private TaskCallback<Result> callback;
		private TaskWorker<Param, Result> worker;

		public AsyncTaskRunner(String taskKey, TaskCallback<Result> callback,
                               TaskWorker<Param, Result> worker) {
			this.callback = callback;
			this.worker = worker;
			this.taskKey = taskKey;
		}

		/**
		 * Later lifecycle steps check for null, so once this runs they skip the callback.
		 */
		public void clearReferences() {
			callback = null;
			this.worker = null;
		}

		@Override
		protected Result doInBackground(Param ... params) {
			Result result = null;
			try {
				if (worker != null) {
					// Only BaseException is caught; with a null worker the result stays null and
					// onSuccess receives null.
					result = worker.work(params);
				}
			} catch (BaseException exception) {
				error = exception;
			}
			return result;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (callback != null) {
				callback.onCancelled2();
			}
			clearReferences();
		}

		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			// A cancelled runner skips delivery and map removal here; the cancel methods remove
			// its entry.
			if (!isCancelled()) {
				if (callback != null) {
					if (error == null) {
						callback.onSuccess(result);
					} else {
						callback.onError2(error);
						error=null;
					}
				}

				runningTasks.remove(taskKey);

				clearReferences();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (callback != null) {
				callback.onStart2();
			}
		}

	}

	/**
	 * 取消所有的当前异步任务
	 */
	public void cancelAll() {
		// Each runner is cancelled and its entry removed through the iterator; the final clear
		// drops entries added meanwhile.
		for (Iterator<Map.Entry<String, AsyncTaskRunner<?, ?, ?>>> iterator = runningTasks
				.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, AsyncTaskRunner<?, ?, ?>> entry = iterator.next();
			AsyncTaskRunner<?, ?, ?> runner = entry.getValue();
			if (runner != null) {
				runner.cancel(true);
				runner.clearReferences();
			}
			iterator.remove();
		}
		runningTasks.clear();
	}

	/**
	 * 取消所有的当前异步任务，同 cancelAll
	 */
	public void cancel() {
		cancelAll();
	}

	/**
	 * 取消所有的当前异步任务，同 cancelAll
	 */
	public void cancelRequests() {
		cancelAll();
	}

	/**
	 * 异步方式，执行后台操作，回调主线程
	 * 
	 * @param params
	 *            后台非UI操作使用的参数
	 * @param callback
	 * @param <Param>
	 * @param <Progress>
	 * @param <Result>
	 */

	protected <Param, Progress, Result> void executeParallel(String taskKey,
			TaskCallback<Result> callback,
                                                             TaskWorker<Param, Result> worker, Param... params) {
		// With no callback or key nothing starts and no earlier task under the key is cancelled.
		if (callback == null || taskKey == null) {
			return;
		}

		AsyncTaskRunner<Param, Progress, Result> runner = new AsyncTaskRunner<Param, Progress, Result>(
				taskKey, callback, worker);

		// A repeated key replaces the old task: two calls with key "list" leave only the second
		// runner in the map.
		cancel(taskKey);
		runningTasks.put(String.valueOf(taskKey), runner);

		// Tasks under different keys can run at the same time on this pool.
		runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                params);
	}

	/**
	 * 异步方式，执行线性的异步任务，按照顺序逐步执行
	 * 
	 * @param worker
	 * @param params
	 *            后台非UI操作使用的参数
	 * @param callback
	 * @param <Param>
	 * @param <Progress>
	 * @param <Result>
	 */
	protected <Param, Progress, Result> void executeSerial(String taskKey,
			TaskCallback<Result> callback, TaskWorker<Param, Result> worker,
                                                           Param... params) {

		if (callback == null || taskKey == null) {
			return;
		}

		AsyncTaskRunner<Param, Progress, Result> runner = new AsyncTaskRunner<Param, Progress, Result>(
				taskKey, callback, worker);

		cancel(taskKey);
		runningTasks.put(String.valueOf(taskKey), runner);

		// SERIAL_EXECUTOR is shared process-wide, so this task waits behind every serial AsyncTask
		// queued before it.
		runner.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);

	}

	public void cancel(String taskKey) {
		if (runningTasks.containsKey(taskKey)) {
			@SuppressWarnings("unchecked")
			AsyncTaskRunner<Void, Void, Object> _runner = (AsyncTaskRunner<Void, Void, Object>) runningTasks
                    .get(taskKey);
			// The callback is cleared right after cancel(true), so when onCancelled later runs on
			// the main thread it usually finds no callback to notify.
			_runner.cancel(true);
			_runner.clearReferences();
			runningTasks.remove(taskKey);
		}
	}

}
