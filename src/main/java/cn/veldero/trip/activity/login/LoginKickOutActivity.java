/*
 * Shows a dialog-sized notice, with text passed in by the caller, when the user has been kicked
 * out of the session. It offers two ways out: the left button opens home, and the right one starts
 * a relogin through LoginActivity.startRelogin. Back is swallowed, so one of the buttons must be
 * chosen. Both buttons close the notice without an exit animation.
 */
package cn.veldero.trip.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.welrevo.app.BaseApplication;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 踢人提示界面
 */
public class LoginKickOutActivity extends BaseTripActivity {

    @ViewInject(R.id.tv_content)
    TextView messageView;

    String message;

    /**
     * Callable from anywhere through the application context, which needs FLAG_ACTIVITY_NEW_TASK.
     * SINGLE_TOP makes a repeat call reuse the notice while it is on top instead of stacking
     * another one.
     */
    public static void showKickOut(String message) {
        Context context = BaseApplication.getAppContext();
        Intent intent = new Intent(context, LoginKickOutActivity.class);
        intent.putExtra("message", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * overridePendingTransition(0, 0) right after finish suppresses the closing animation.
     */
    private void finishWithoutAnimation() {
        finish();
        overridePendingTransition(0, 0);
    }
    @OnClick(R.id.btn_left)
    void actionBtnLeft(View v) {
        LoginActivity.openHome(this);
        finishWithoutAnimation();
    }
    @OnClick(R.id.btn_right)
    void actionBtnRight(View v) {
        LoginActivity.startRelogin();
        finishWithoutAnimation();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_kickout);
        ViewUtils.inject(this);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams wlp = this.getWindow().getAttributes();
        // The window is 75% of the screen width, for example 1080 px becomes 810.
        wlp.width = (int) (displayMetrics.widthPixels * 0.75);
        this.getWindow().setAttributes(wlp);
        LogUtils.logError("LoginKickOutActivity onCreate");
        message = getIntent().getStringExtra("message");
        LogUtils.logDebug("message:" + message);
        messageView.setText(message);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed, so back cannot dismiss the notice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A repeat showKickOut only logs here; the text set in onCreate is not replaced.
        LogUtils.logError("UpdateActivity onNewIntent");
    }
}
