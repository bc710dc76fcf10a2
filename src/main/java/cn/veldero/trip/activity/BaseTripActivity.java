/*
 * Common activity base that creates a toast and error helper, a progress dialog helper and a
 * message handler in onCreate. It also fills fields of the concrete activity from the launching
 * Intent's URI query string. Messages posted to the handler reach onHandlerMessage only while the
 * activity is still reachable. onPause and onResume report to the Umeng analytics agent. onDestroy
 * drops queued messages, hands the activity to a leak watcher when shouldWatchLeak allows, and
 * calls a utility for input method leaks. The progress helpers depend on progressHelper, which
 * exists only between onCreate and onDestroy.
 */
package cn.veldero.trip.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.BaseActivity;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.app.ErrorHandler;
import cn.veldero.trip.app.OneStepApplication;
import cn.veldero.trip.app.ProgressDialogHelper;
import cn.veldero.trip.util.TripUtils;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.sql.Date;
import java.util.Set;

public class BaseTripActivity extends BaseActivity{

    /**
     * A static nested class holds no implicit reference to the activity. The weak reference lets
     * the activity be collected while messages are still queued, and messages that arrive after
     * that are dropped.
     */
    private static class WeakActivityHandler extends Handler {

        private WeakReference<BaseTripActivity> activityRef;

        public WeakActivityHandler(BaseTripActivity activity) {
            this.activityRef = new WeakReference<BaseTripActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if(activityRef.get() != null)
                activityRef.get().onHandlerMessage(msg);
        }
    }

    /**
     * Hook for subclasses to handle messages sent through getMessageHandler. The handler is
     * created with the no-argument constructor in onCreate, so it delivers on the thread that ran
     * onCreate.
     */
    protected void onHandlerMessage(Message msg) {

    }

    private Handler messageHandler;

    protected ErrorHandler messageHelper = null;

    protected ProgressDialogHelper progressHelper = null;

    public void showMessage(int statusCode, String strMsg) {

        messageHelper.showIconToast(statusCode, strMsg);
    }

    /**
     * Plain toasts go through showMessage with status code 0.
     */
    @Override
    public void showToast(String msg) {
        this.showMessage(0, msg) ;
    }

    public void showProgress(String text,boolean cancelable,
                             DialogInterface.OnCancelListener onCancelListener) {
        progressHelper.showProgress(text,cancelable,onCancelListener);
    }
    public void handleException(BaseException ex) {
        messageHelper.showException(ex);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHelper = new ErrorHandler();
        progressHelper = new ProgressDialogHelper(this);
        // Query parameters are copied into fields inside the base onCreate, so subclass code that
        // runs after super.onCreate already sees them.
        parseQueryParams();
        messageHandler = new WeakActivityHandler(this);
    }

    /**
     * Passing null removes every pending callback and message before the handler is dropped, so
     * none is delivered after destruction.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        progressHelper = null;
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;
        // Subclasses can return false from shouldWatchLeak to skip registration with the ref
        // watcher.
        if(shouldWatchLeak()) {
            OneStepApplication.getRefWatcher(this).watch(this);
        }
        TripUtils.fixInputMethodLeak((Context) this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        DeviceUtils.hideSoftInput(this);
    }

    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public Handler getMessageHandler() {
        return messageHandler;
    }

    /**
     * 是否检测内存泄漏
     */
    protected boolean shouldWatchLeak() {
        return true;
    }
    public void hideProgress() {
        progressHelper.dismissProgress();
    }

    /**
     * Maps each query parameter of the Intent's data URI onto a field with the same name declared
     * on the runtime class; getDeclaredField does not search superclasses. The field type is
     * matched by the end of its class name. String, Date, Boolean or boolean, Integer or int, and
     * Long are filled; other types are left unchanged. For example, ?id=42&isNew=false sets an int
     * field id to 42 and a boolean field isNew to false. Unknown names and unparseable numbers are
     * printed and skipped.
     */
    protected void parseQueryParams() {

        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                final Set<String> keys = data.getQueryParameterNames();
                Class type = this.getClass();
                for (String key : keys) {
                    String value = data.getQueryParameter(key);
                    LogUtils.logError("QueryString:" + key + "/ QueryValue:" + value);
                    try {
                        Field f = type.getDeclaredField(key);
                        if (f != null) {
                            f.setAccessible(true);
                            Class contentClass = f.getType();
                            if (contentClass.toString().endsWith("String")) {
                                f.set(this, value);
                            } else if (contentClass.toString().endsWith("Date")) {
                                f.set(this, new Date(Date.parse(value)));
                            } else if (contentClass.toString().endsWith("Boolean") || contentClass.toString().endsWith("boolean")) {
                                // Any value other than exactly "false" becomes true, so ?flag=0
                                // sets true.
                                f.set(this, value.equals("false") ? false : true);
                            } else if (contentClass.toString().endsWith("Integer") || contentClass.toString().endsWith("int")) {
                                f.set(this, Integer.parseInt(value));
                            } else if (contentClass.toString().endsWith("Long")) {
                                f.set(this, Long.parseLong(value));
                            }
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
