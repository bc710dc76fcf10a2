package cn.veldero.trip.activity.buy;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.activity.BaseTripActivity;

/**
 * A request callback of a screen that shows a progress while it waits: the progress is hidden,
 * an error is shown on the screen, then onResult gets the outcome (the content on success, the
 * error's message on failure).
 */
abstract class HttpBaseCallback<T> extends TaskManager.SimpleTaskCallback<T> {

	final BaseTripActivity activity;

	HttpBaseCallback(BaseTripActivity activity) {
		this.activity = activity;
	}

	public abstract void onResult(boolean isSuccess, T content, String msgInfo);

	@Override
	public void onSuccess(T result) {
		// The progress is hidden before onResult, so a subclass that shows a new progress isn't
		// undone by it.
		activity.hideProgress();
		onResult(true, result, null);
	}

	@Override
	public void onError2(BaseException e) {
		activity.hideProgress();
		activity.handleException(e);
		// On failure, content is null and msgInfo is the error's message. The error has already
		// been shown.
		onResult(false, null, e.getMessage());
	}
}
