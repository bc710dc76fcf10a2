/*
 * Base class for the app's fragments, holding three helpers that are created in onCreate and torn
 * down in onDestroy. These are an ErrorHandler for toasts and error display, a
 * ProgressDialogHelper bound to the host activity, and a FragmentHandler that passes messages to
 * onHandlerMessage. Subclasses call showToast, showError, showProgress and dismissProgress between
 * those two callbacks. The progress methods use the helper without a null check, so they throw
 * outside that window, while the toast and error paths check for null and do nothing. When
 * debugMode is true, each lifecycle override logs the class name and identity hash.
 */
package cn.veldero.trip.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.app.ErrorHandler;
import cn.veldero.trip.app.OneStepApplication;
import cn.veldero.trip.app.ProgressDialogHelper;
import cn.veldero.trip.util.TripUtils;

public abstract class BaseFragment extends Fragment {

	/**
	 * Created in onCreate and set to null in onDestroy. Because the no-argument Handler
	 * constructor is used, it runs on the thread that called onCreate.
	 */
	private Handler handler;
    /**
     * False by default, so lifecycle logging happens only if a subclass switches it on.
     */
    protected boolean debugMode = false;
	/**
	 * 异常处理器
	 */
	protected ErrorHandler uiCallback = null;
	
	/**
	 * ProgressDialogHelper
	 */
	protected ProgressDialogHelper progressHelper = null;

    /**
     * The flag is passed through unchanged to showIconToast. Before onCreate or after onDestroy,
     * uiCallback is null and the message is silently dropped.
     */
    public void onMessage(int flag, String message) {
        if(uiCallback != null){
            uiCallback.showIconToast(flag, message);
        }
    }

    /**
     * Default is a no-op; subclasses override it to react to messages posted to this fragment's
     * handler.
     */
    protected void onHandlerMessage(Message msg) {

    }

	public void showProgress(String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener){
		progressHelper.showProgress(message, cancelable, cancelListener);
	}
	
	public void showError(BaseException ex){
		if (uiCallback != null) {
			uiCallback.showException(ex);
		}
	}
	public void showToast(String msg){
        // Plain toasts always use flag 0.
        onMessage(0, msg);
	}
	
	public void dismissProgress(){
		progressHelper.dismissProgress();
	}

	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		if(debugMode){
			LogUtils.logDebug("" + this.getClass().getCanonicalName() + " hashCode=" + this.hashCode());
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        if(debugMode) {
			LogUtils.logDebug("" + this.getClass().getCanonicalName() + " hashCode=" + this.hashCode());
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if(debugMode) {
			LogUtils.logInfo("" + this.getClass().getCanonicalName() + " hashCode=" + this.hashCode());
		}
		// All three helpers must exist before any subclass code calls the show and dismiss
		// methods.
		uiCallback = new ErrorHandler();
		progressHelper = new ProgressDialogHelper(getActivity());
		handler = new FragmentHandler(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(debugMode) {
			LogUtils.logDebug("" + this.getClass().getCanonicalName() + " hashCode=" + this.hashCode());
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending messages are removed before the handler is dropped, so none reach
		// onHandlerMessage after destruction.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		uiCallback = null;
		// The dialog is dismissed before the helper is dropped, so a visible dialog is not left
		// attached to the activity.
		progressHelper.dismissProgress();
		progressHelper = null;
        if(debugMode) {
			LogUtils.logInfo("" + this.getClass().getCanonicalName() + " hashCode=" + this.hashCode());
		}
        // Hands this fragment to the reference watcher supplied by the application, then runs the
        // input-method leak workaround with the current context.
        OneStepApplication.getRefWatcher(getActivity()).watch(this);
        TripUtils.fixInputMethodLeak(getContext());
	}

    @Override
    public void onDestroyView() {
		if(debugMode) {
			LogUtils.logInfo("" + this.getClass().getCanonicalName() + " hashCode=" + this.hashCode());
		}
		super.onDestroyView();
	}

    @Override
    public void onDetach() {
        super.onDetach();
		if(debugMode) {
			LogUtils.logDebug("" + this.getClass().getCanonicalName() + " hashCode=" + this.hashCode());
		}
    }
	
	@Override
	public void onPause() {
        if(debugMode) {
			LogUtils.logDebug("" + this.getClass().getCanonicalName() + " hashCode=" + this.hashCode());
		}
		super.onPause();
	}

	@Override
	public void onResume() {
        if(debugMode) {
			LogUtils.logDebug("" + this.getClass().getCanonicalName() + " hashCode=" + this.hashCode());
		}
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
        if(debugMode) {
			LogUtils.logDebug("" + this.getClass().getCanonicalName() + " hashCode=" + this.hashCode());
		}
		super.onSaveInstanceState(outState);
	}
}
