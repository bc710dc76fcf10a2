/*
 * Turns request failures into user-facing text and shows it as a custom centered toast.
 * handleException sorts a BaseException into a message and an error code, and for one session
 * error code it also logs the user out and opens the kick-out screen. showException calls it and
 * shows any non-empty message. Every toast goes through showIconToast, which uses the application
 * context captured in the constructor.
 */
package cn.veldero.trip.app;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.Exception.JsonServerException;
import cn.welrevo.Exception.NetworkException;
import cn.welrevo.Exception.NoNetworkException;
import cn.welrevo.Exception.ServerBizException;
import cn.welrevo.Exception.TimeoutException;
import cn.welrevo.app.BaseApplication;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.activity.login.LoginKickOutActivity;

public class ErrorHandler {

    private Context context = null;

    public ErrorHandler() {
        context = BaseApplication.getAppContext();
    }

    /**
     * Inflates custom_toast with a null parent. An iconResId of 0 hides the image view instead of
     * setting a resource, which is how showToast gets a text-only toast.
     */
    public void showIconToast(int iconResId, String message) {
        LogUtils.logInfo("showToast mPid:" + android.os.Process.myPid() + " icon:" + iconResId + "  message:" + message);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_toast, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_toast_icon);
        if (iconResId != 0) {
            imageView.setImageResource(iconResId);
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_toast_msg);
        textView.setText(message);

        Toast toast = new Toast(context);
        // Centered, then moved 50 pixels down by the y offset.
        toast.setGravity(Gravity.CENTER, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public void showToast(String msg) {
        showIconToast(0, msg);
    }

    /**
     * Returns {message, errorCode}, or null for a null exception. The instanceof checks run in
     * this order, so an earlier match wins if an exception fits more than one type. The code is ""
     * for no-network and JSON errors, and null for timeouts and the fallback branch.
     */
    public String[] handleException(BaseException ex) {
        String timeoutMsg = context.getString(R.string.err_request_timeout);
        String serverErrorMsg = context.getString(R.string.err_server_error);
        String noNetMsg = context.getString(R.string.comm_no_internet);
        String errorCode = null;
        String msg = null;
        if (ex != null) {
            ex.printStackTrace();
            if (ex instanceof NoNetworkException) {
                errorCode = "";
                msg = noNetMsg;
            } else if (ex instanceof JsonServerException) {
                errorCode = "";
                msg = serverErrorMsg;
            } else if (ex instanceof ServerBizException) {
                errorCode = ((ServerBizException) ex).getErrorCode();
                msg = ((ServerBizException) ex).getMessage();
                // Code 205 forces a logout. An empty server message is replaced with a default
                // prompt, and msg is then cleared so that showException shows no toast over the
                // kick-out screen.
                if ("205".equals(errorCode)) {
                    if (ValidationUtils.isEmpty2(msg)) {
                        msg = "账户信息过期，请重新登录哦！";
                    }
                    // Holding the class lock makes concurrent handlers run their logout and
                    // kick-out pairs one at a time.
                    synchronized (ErrorHandler.class) {
                        LoginActivity.logout();
                        LoginKickOutActivity.showKickOut(msg);
                        msg = "";
                    }
                }
            } else if (ex instanceof TimeoutException) {
                msg = timeoutMsg;
            } else if (ex instanceof NetworkException) {
                errorCode = ((NetworkException) ex).getErrorCode();
                msg = serverErrorMsg;
            } else {
                msg = ex.getMessage();
            }
            LogUtils.logInfo(msg + "   " + errorCode);
            return new String[]{msg, errorCode};
        }

        return null;
    }

    public void showException(BaseException e) {
        String[] exMsg = handleException(e);
        if (exMsg != null) {
            String msg = exMsg[0];
            if (!ValidationUtils.isEmpty2(msg)) {
                showToast(msg);
            }
        }
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

}
