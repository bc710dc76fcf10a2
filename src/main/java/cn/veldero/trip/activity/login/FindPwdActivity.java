/*
 * First step of password recovery. It sends a verification code to a phone number, then checks
 * that code. If the server accepts it, the screen moves to SetPwdActivity with the phone and the
 * returned FindPwd data. After each successful send, the send button is locked for 60 seconds: the
 * static lastSendTime records the send, and updateSendCodeButton derives the button state from it
 * and starts a per-second countdown timer. The timer runs only between onStart and onStop and is
 * rebuilt from lastSendTime whenever the screen becomes visible again.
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
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.entity.FindPwd;
import cn.veldero.trip.util.ValidationUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FindPwdActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    private TextView titleText;

    @ViewInject(R.id.edt_phone)
    private EditText phoneInput;

    @ViewInject(R.id.edt_code)
    private EditText codeInput;

    @ViewInject(R.id.btn_send_code)
    Button sendCodeButton;

    private UserApi accountService;
    /**
     * Static, so the 60-second lock outlives this activity instance within the process. The value
     * 0 means no code was sent yet, which leaves the button enabled.
     */
    public static long lastSendTime = 0;
    CountDownTimer countDownTimer;

    private void updateSendCodeButton() {
        cancelCountdown();
        // Remaining lock time, truncated to whole seconds. Example: sent 12,300 ms ago gives 60000
        // - 12300 = 47700, integer division gives 47, times 1000 gives 47000, shown as 47 seconds.
        long timeRemining = (lastSendTime + 60000 - System.currentTimeMillis()) / 1000 * 1000;
        // Values above 60000 (the clock was set back after a send) and values at or below zero
        // unlock the button.
        if (timeRemining > 60000 || timeRemining <= 0) {
            sendCodeButton.setText("获取验证码");
            sendCodeButton.setBackgroundResource(R.drawable.shape_send_code_light_bg);
            sendCodeButton.setTextColor(getResources().getColor(R.color.font_light_1));
            sendCodeButton.setEnabled(true);
        } else {
            sendCodeButton.setTextColor(getResources().getColor(R.color.font_dark_3));
            sendCodeButton.setBackgroundResource(R.drawable.shape_send_code_dark_bg);
            sendCodeButton.setText((timeRemining / 1000) + "秒后可重发");
            sendCodeButton.setEnabled(false);
            // The countdown starts from the truncated remainder and ticks every 1000 ms. Any
            // previous timer was cancelled at the top of this method, so at most one runs.
            countDownTimer = new FindPwdCountDownTimer(FindPwdActivity.this, timeRemining, 1000);
            countDownTimer.start();
        }
    }

    /**
     * Does nothing when no timer is running. Clearing the field lets a later call start a fresh
     * timer.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private class ResetPwdCallback extends TaskManager.SimpleTaskCallback<FindPwd> {
        String phone;

        public ResetPwdCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onError2(BaseException e) {
            hideProgress();
            handleException(e);
        }

        @Override
        public void onSuccess(FindPwd result) {
            hideProgress();
            // SetPwdActivity receives from_type 2, the phone that was checked, and the server's
            // FindPwd result.
            Intent intent = new Intent(FindPwdActivity.this, SetPwdActivity.class);
            intent.putExtra("from_type", 2);
            intent.putExtra("phone", phone);
            intent.putExtra("findpwd", result);
            startActivity(intent);
        }
    }

    private class SendCodeCallback extends TaskManager.SimpleTaskCallback<Void> {
        String phone;

        public SendCodeCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onError2(BaseException e) {
            handleException(e);
            hideProgress();
        }

        @Override
        public void onSuccess(Void result) {
            hideProgress();
            showToast(String.format("验证码已发送到\"%s\"", phone));
            // The lock starts only after the server confirms the send, so a failed request leaves
            // the button usable.
            lastSendTime = System.currentTimeMillis();
            updateSendCodeButton();
        }
    }

    @OnClick(R.id.comm_btn_back)
    void actionBack(View v) {
        DeviceUtils.hideSoftInput(this);
        finish();
    }

    @OnClick(R.id.btn_nextstep)
    void actionNextStep(View v) {
        DeviceUtils.hideSoftInput(this);
        String username = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (ValidationUtils.checkPhone(username) && ValidationUtils.checkVerifyCode(code)) {
            showProgress("验证中...", false, null);
            // The phone is captured in the callback, so the next screen gets the number that was
            // verified even if the field is edited in the meantime.
            accountService.checkFindPwdCode(username, code, new ResetPwdCallback(username));
        }
    }

    @OnClick(R.id.btn_send_code)
    void actionSendCode(View v) {
        String username = phoneInput.getText().toString().trim();
        if (ValidationUtils.checkPhone(username)) {
            DeviceUtils.hideSoftInput(this);
            showProgress("发送中...", false, null);
            accountService.sendFindPwdCode(username, new SendCodeCallback(username));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_pwd);

        ViewUtils.inject(this);

        titleText.setText("找回密码");

        accountService = new UserApi();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        accountService.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Recomputes the button each time the screen is shown. This resumes the countdown from
        // lastSendTime after onStop cancelled it.
        updateSendCodeButton();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the ticking while the screen is hidden; lastSendTime is kept, so nothing is lost.
        cancelCountdown();
    }
}
