/*
 * Registers a new account by phone number: the user asks for an SMS code, and the server then
 * checks the phone and code before the flow moves on. A send goes through sendRegisterCode and
 * SendCodeCallback. That callback records the time in the static lastSendTime and turns the send
 * button into a 60-second countdown, which onStart rebuilds and onStop cancels. A check goes
 * through checkRegisterCode and CheckPhoneCallback, which either offers password recovery for a
 * number that is already registered or opens SetPwdActivity.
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
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.entity.FindPwd;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 手机号注册
 */
public class RegistActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    private TextView titleView;
    @ViewInject(R.id.edt_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.edt_code)
    private EditText codeEdit;
    @ViewInject(R.id.btn_send_code)
    Button sendCodeButton;

    private UserApi apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ViewUtils.inject(this);

        titleView.setText("手机号注册");
        apiClient = new UserApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        apiClient.cancelAll();
    }

    @OnClick(R.id.comm_txt_btn_left)
    void actionBack(View v) {
        DeviceUtils.hideSoftInput(this);
        finish();
    }

    @OnClick(R.id.btn_next_step)
    void actionNextStep(View v) {
        DeviceUtils.hideSoftInput(this);

        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Both format checks must pass before a request is made. A failed check just returns, with
        // no progress dialog shown.
        if (!cn.veldero.trip.util.ValidationUtils.checkPhone(phone))
            return;
        if (!cn.veldero.trip.util.ValidationUtils.checkVerifyCode(code))
            return;

        showProgress("验证中...", false, null);
        apiClient.checkRegisterCode(phone, code, new CheckPhoneCallback(phone));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop cancels the timer, so the button is recomputed from lastSendTime each time the
        // screen becomes visible and the label resumes at the real remaining seconds.
        updateSendCodeButton();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelCountdown();
    }

    @OnClick(R.id.btn_send_code)
    void actionSendCode(View v) {
        String phone = phoneEdit.getText().toString().trim();
        if (!cn.veldero.trip.util.ValidationUtils.checkPhone(phone))
            return;
        DeviceUtils.hideSoftInput(this);
        showProgress("发送中...", false, null);
        apiClient.sendRegisterCode(phone, new SendCodeCallback(phone));
    }

    /**
     * Keeps the phone as it was at click time, so later edits to the field do not change the
     * number named in the toast.
     */
    private class SendCodeCallback extends TaskManager.SimpleTaskCallback<Void> {
        String phone;

        public SendCodeCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onSuccess(Void object) {
            hideProgress();
            showToast(String.format("验证码已发送到\"%s\"", phone));
            // Only a successful send starts the cooldown. Errors leave lastSendTime unchanged, so
            // the button stays enabled.
            lastSendTime = System.currentTimeMillis();
            updateSendCodeButton();
        }

        @Override
        public void onError2(BaseException e) {
            hideProgress();
            handleException(e);
        }
    }

    class CheckPhoneCallback extends TaskManager.SimpleTaskCallback<FindPwd> {
        final RegistActivity registActivity = RegistActivity.this;

        String phone;

        public CheckPhoneCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onSuccess(final FindPwd findPwd) {
            hideProgress();
            // A non-empty user_id means the number already has an account. The user then gets a
            // dialog with a cancel button and a recover-password button wired to
            // FindPwdClickListener with the returned FindPwd. A null result or an empty user_id
            // counts as a new number.
            if (findPwd != null && !ValidationUtils.isEmpty2(findPwd.user_id)) {
                SimpleDialog dialog = new SimpleDialog(RegistActivity.this);
                dialog.setDialogTitle("温馨提示").setContent("该手机号码已注册，您可通过手机接收验证码找回");
                dialog.setButtons("取消", null, "找回密码"
                        , new FindPwdClickListener(this, findPwd));
                dialog.show();
            } else {
                Intent intent = new Intent(RegistActivity.this, SetPwdActivity.class);
                // from_type 1 selects the registration mode of SetPwdActivity, whose next step
                // hands the phone and password to RegistCommitActivity.
                intent.putExtra("from_type", 1);
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        }

        @Override
        public void onError2(BaseException e) {
            hideProgress();
            handleException(e);
        }

    }

    /**
     * Cancels any running timer first so that only one countdown drives the button, then derives
     * the whole seconds left of the 60-second cooldown. Example: 12,300 ms after a send, 60,000 -
     * 12,300 = 47,700, which truncates to 47,000, so the button shows 47 seconds and starts a
     * 47,000 ms timer ticking every 1,000 ms.
     */
    private void updateSendCodeButton() {
        cancelCountdown();

        long now = System.currentTimeMillis();
        long secondLeft = ((lastSendTime + 60 * 1000L - now) / 1000) * 1000L;
        // The button is enabled again when the value is zero or less, which also covers the
        // never-sent case with lastSendTime 0 and a remainder under one second truncated to 0. It
        // is also enabled above 60,000 ms, which only happens if the clock moved back.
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
            countDownTimer = new RegistCountDownTimer(this, secondLeft, 1000);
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
     * Static, so the cooldown survives recreation of this activity within the process; it is
     * separate from the other screens' lastSendTime fields.
     */
    public static long lastSendTime = 0;
}
