/*
 * Logs in with a phone number and an SMS code. Two text watchers keep the login button enabled
 * only while both fields hold text. The send button follows a 60-second cooldown driven by the
 * static lastSendTime, rebuilt in onStart and cancelled in onStop. A successful loginByCode stores
 * the returned UserInfo and ends the login flow through LoginActivity.finishLoginAndNotify, and a
 * link opens the password-login screen instead.
 */
package cn.veldero.trip.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 短信验证码登录
 */
public class SMSLoginActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    TextView titleView;
    @ViewInject(R.id.btn_send_code)
    Button sendCodeButton;
    @ViewInject(R.id.btn_login)
    Button loginButton;
    @ViewInject(R.id.edt_phone)
    EditText phoneEdit;
    @ViewInject(R.id.edt_code)
    EditText codeEdit;

    UserApi apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        ViewUtils.inject(this);

        titleView.setText("验证码登录");
        apiClient = new UserApi();

        // The watchers receive this activity so that edits can refresh the button; the direct call
        // below sets the state for the initially empty fields.
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        updateLoginButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests on the client once the activity is torn down.
        apiClient.cancelAll();
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateSendCodeButton();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelCountdown();
    }

    @OnClick(R.id.tv_account_login)
    void actionAccountLogin(View v) {
        startActivity(new Intent(this, AccountLoginActivity.class));
    }

    @OnClick(R.id.comm_txt_btn_left)
    void actionBack(View v) {
        DeviceUtils.hideSoftInput(this);
        finish();
    }

    @OnClick(R.id.btn_login)
    void actionLogin(View v) {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // The button only requires non-empty fields, so the phone and code formats are still
        // checked here. A failed check returns without a request.
        if (!cn.veldero.trip.util.ValidationUtils.checkPhone(phone))
            return;
        if (!cn.veldero.trip.util.ValidationUtils.checkVerifyCode(code))
            return;
        showProgress("登录中...", false, null);

        apiClient.loginByCode(phone, code, new LoginCallback());
    }

    @OnClick(R.id.btn_send_code)
    void actionSendCode(View v) {
        String phone = phoneEdit.getText().toString().trim();
        if (!cn.veldero.trip.util.ValidationUtils.checkPhone(phone))
            return;
        DeviceUtils.hideSoftInput(this);
        showProgress("发送中...", false, null);
        // Uses the login-code endpoint; the phone is captured for the success toast.
        apiClient.sendLoginCode(phone, new SendCodeCallback(phone));
    }

    private class LoginCallback extends TaskManager.SimpleTaskCallback<UserInfo> {
        @Override
        public void onSuccess(UserInfo userInfo) {
            hideProgress();
            // The user is saved before finishLoginAndNotify is called with this activity.
            AppPreferences.setLoginUser(userInfo);
            LoginActivity.finishLoginAndNotify(SMSLoginActivity.this);
        }

        @Override
        public void onError2(BaseException e) {
            hideProgress();
            handleException(e);
        }
    }

    private class SendCodeCallback extends TaskManager.SimpleTaskCallback<Void> {
        String phone;

        public SendCodeCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onSuccess(Void object) {
            hideProgress();
            showToast(String.format("验证码已发送到\"%s\"", phone));
            // Only a successful send starts the cooldown; on error the button stays as it was.
            lastSendTime = System.currentTimeMillis();
            updateSendCodeButton();
        }

        @Override
        public void onError2(BaseException e) {
            hideProgress();
            handleException(e);
        }
    }

    /**
     * Emptiness is judged on trimmed text, so a field holding only spaces keeps the button
     * disabled and painted in the divider colour.
     */
    void updateLoginButton() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (ValidationUtils.isEmpty2(phone)
                || ValidationUtils.isEmpty2(code)) {
            loginButton.setEnabled(false);
            loginButton.setBackgroundColor(getResources().getColor(R.color.divider));
        } else {
            loginButton.setEnabled(true);
            loginButton.setBackgroundColor(getResources().getColor(R.color.font_light_1));
        }
    }

    /**
     * Cancels any timer first so that only one countdown drives the button, then derives the whole
     * seconds left. Example: a send 59,500 ms ago leaves 500 ms, which truncates to 0, so the
     * button is enabled at once; a send 20,000 ms ago leaves 40,000 and starts a 40-second timer
     * ticking every second.
     */
    private void updateSendCodeButton() {
        cancelCountdown();

        long now = System.currentTimeMillis();
        long secondLeft = ((lastSendTime + 60 * 1000L - now) / 1000) * 1000L;
        // With lastSendTime 0 (nothing sent yet) the value is far below zero. More than 60,000 ms
        // only occurs if the clock moved back. Both cases re-enable sending.
        if (secondLeft > 60 * 1000L || secondLeft <= 0) {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setBackgroundResource(R.drawable.shape_send_code_light_bg);
            sendCodeButton.setTextColor(getResources().getColor(R.color.font_light_1));
            sendCodeButton.setEnabled(true);
        } else {
            sendCodeButton.setTextColor(getResources().getColor(R.color.font_dark_3));
            sendCodeButton.setBackgroundResource(R.drawable.shape_send_code_dark_bg);
            sendCodeButton.setText(secondLeft / 1000 + "秒后可重发");
            sendCodeButton.setEnabled(false);
            countDownTimer = new SmsLoginCountDownTimer(this, secondLeft, 1000);
            countDownTimer.start();
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    CountDownTimer countDownTimer;
    /**
     * Static and separate from the registration screens' fields, so this cooldown survives
     * recreation of the activity and does not block sending a registration code.
     */
    public static long lastSendTime = 0;
}
