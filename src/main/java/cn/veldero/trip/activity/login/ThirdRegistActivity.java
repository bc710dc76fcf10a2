/*
 * Binds a phone number to an account from a third-party login; the third-party type, user id,
 * nickname and avatar arrive as intent extras. The user requests a code through
 * sendThirdRegisterCode, under the same 60-second send cooldown kept in the static lastSendTime,
 * and the phone and code are then checked with checkRegisterCode. A successful check leads
 * straight into thirdRegist, whose success stores the returned user and ends the login flow
 * through finishLogin. Progress stays on screen from the check through the bind request, with its
 * text changed in between.
 */
package cn.veldero.trip.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.FindPwd;
import cn.veldero.trip.entity.jsonentity.UserThirdRegist;
import cn.veldero.trip.util.ValidationUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 第三方账号登录-绑定电话号码
 */
public class ThirdRegistActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    private TextView titleView;
    @ViewInject(R.id.edt_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.edt_code)
    private EditText codeEdit;
    @ViewInject(R.id.btn_send_code)
    Button sendCodeButton;

    private int tpCode;     // 第三方账号类型
    private String tpUserId;    // 第三方用户id
    private String tpNickName;  // 第三方昵称
    private String tpAvatar;    // 第三方头像地址

    private UserApi apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_regist);
        ViewUtils.inject(this);

        titleView.setText("绑定手机号");
        apiClient = new UserApi();

        // All four extras are read unconditionally, so the intent must carry extras or onCreate
        // throws.
        Bundle bundle = getIntent().getExtras();
        tpCode = bundle.getInt("tp_code");
        tpUserId = bundle.getString("tp_user_id");
        tpNickName = bundle.getString("tp_nick_name");
        tpAvatar = bundle.getString("tp_avatar");
        // Logs the four third-party values through the toString override below.
        LogUtils.logDebug(toString());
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
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Both phone and code formats must pass before any request; a failed check returns
        // silently.
        if (!ValidationUtils.checkPhone(phone))
            return;
        if (!ValidationUtils.checkVerifyCode(code))
            return;

        showProgress("验证中...", false, null);
        apiClient.checkRegisterCode(phone, code, new CheckPhoneCallback(phone));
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

    @OnClick(R.id.btn_send_code)
    void actionSendCode(View v) {
        String phone = phoneEdit.getText().toString().trim();
        if (!ValidationUtils.checkPhone(phone))
            return;
        DeviceUtils.hideSoftInput(this);
        showProgress("发送中...", false, null);
        // Third-party variant of the send endpoint. Success shows no toast and only starts the
        // cooldown.
        apiClient.sendThirdRegisterCode(phone, new SendCodeCallback(phone));
    }

    private void finishLogin() {
        LoginActivity.finishLoginAndNotify(this);
    }

    private class SendCodeCallback extends TaskManager.SimpleTaskCallback<Void> {
        String phone;

        public SendCodeCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onSuccess(Void object) {
            hideProgress();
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
     * Handles checkRegisterCode. Any success leads to the bind request whatever FindPwd it
     * carries, so a number that already has an account is not handled differently here.
     */
    private class CheckPhoneCallback extends TaskManager.SimpleTaskCallback<FindPwd> {

        String phone;

        public CheckPhoneCallback(String phone) {
            this.phone = phone;
        }

        @Override
        public void onSuccess(final FindPwd findPwd) {
            // The verifying progress is replaced by a login progress because the bind request
            // follows immediately.
            hideProgress();
            showProgress("登录中...", false, null);

            // Sends the checked phone together with the third-party values read in onCreate.
            apiClient.thirdRegist(phone, tpCode
                    , tpUserId, tpNickName, tpAvatar
                    , new ThirdLoginCallback());
        }

        @Override
        public void onError2(BaseException e) {
            handleException(e);
            hideProgress();
        }
    }


    private class ThirdLoginCallback extends TaskManager.SimpleTaskCallback<UserThirdRegist> {

        @Override
        public void onSuccess(UserThirdRegist regist) {
            LogUtils.logDebug(JsonUtils.toJson(regist));
            // The returned user is stored only when present; finishLogin runs in both cases.
            if (regist.data != null) {
                AppPreferences.setLoginUser(regist.data);
            }
            finishLogin();
        }

        /**
         * The progress is hidden here, so after a bind error the "登录中..." progress is removed
         * from the screen.
         */
        @Override
        public void onError2(BaseException e) {
            hideProgress();
            e.printStackTrace();
            handleException(e);
        }
    }

    /**
     * Cancels any timer, then derives the whole seconds left of the 60,000 ms cooldown. Example:
     * 30,999 ms after a send leaves 29,001, which truncates to 29,000, so the button shows 29
     * seconds and a 29,000 ms timer starts.
     */
    private void updateSendCodeButton() {
        cancelCountdown();

        long now = System.currentTimeMillis();
        long secondLeft = ((lastSendTime + 60 * 1000L - now) / 1000) * 1000L;
        // Enabled when the cooldown is over or was never started (lastSendTime 0), or when the
        // value exceeds 60,000 ms because the clock moved back.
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
            countDownTimer = new ThirdRegistCountDownTimer(this, secondLeft, 1000);
            countDownTimer.start();
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Used for the debug log in onCreate; it includes the third-party id, nickname and avatar
     * exactly as received.
     */
    @Override
    public String toString() {
        return "ThirdRegistActivity{" +
                "tp_code=" + tpCode +
                ", tp_user_id='" + tpUserId + '\'' +
                ", tp_nick_name='" + tpNickName + '\'' +
                ", tp_avatar='" + tpAvatar + '\'' +
                '}';
    }

    CountDownTimer countDownTimer;
    /**
     * Static per class, so this screen's cooldown outlives the activity within the process and is
     * independent of the registration and SMS-login screens.
     */
    public static long lastSendTime = 0;
}
