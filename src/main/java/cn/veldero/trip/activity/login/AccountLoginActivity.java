/*
 * Password login screen. It reads a phone number and a password, checks both, DES-encrypts them
 * with the app key and submits them through UserApi. On success the returned user is saved as the
 * logged-in user, and LoginActivity.finishLoginAndNotify hands control back to the login flow. On
 * failure the error goes to the base activity's handler. The forgot-password button opens
 * FindPwdActivity.
 */
package cn.veldero.trip.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.CryptoUtils;
import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.app.AppConfig;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.util.ValidationUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AccountLoginActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    private TextView titleText;

    @ViewInject(R.id.edt_phone)
    private EditText phoneInput;

    @ViewInject(R.id.edt_pwd)
    private EditText pwdInput;

    private UserApi accountService;

    private void navigateAfterLogin() {
        LoginActivity.finishLoginAndNotify(this);
    }

    /**
     * Both paths first dismiss the progress that actionLogin showed.
     */
    private class LoginCallback extends TaskManager.SimpleTaskCallback<UserInfo> {
        @Override
        public void onError2(BaseException e) {
            hideProgress();
            handleException(e);
        }

        @Override
        public void onSuccess(UserInfo result) {
            hideProgress();
            // Saved before navigating, so the login state is in place when finishLoginAndNotify
            // broadcasts ACTION_LOGIN.
            AppPreferences.setLoginUser(result);
            navigateAfterLogin();
        }
    }

    @OnClick(R.id.comm_btn_back)
    void actionBack(View v) {
        DeviceUtils.hideSoftInput(this);
        finish();
    }

    @OnClick(R.id.btn_forget_pwd)
    void actionForgetPwd(View v) {
        Intent intent = new Intent(AccountLoginActivity.this, FindPwdActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_login)
    void actionLogin(View v) {
        String username = phoneInput.getText().toString().trim();
        String password = pwdInput.getText().toString().trim();
        // Inputs are trimmed first. If either check fails, nothing is sent and no progress is
        // shown.
        if (ValidationUtils.checkPhone(username) && ValidationUtils.checkPassword(password)) {
            try {
                // Encryption runs before the progress dialog, so if it throws, the catch only
                // prints the trace and the screen stays as it was.
                username = CryptoUtils.desEncrypt(username, AppConfig.appKey);
                password = CryptoUtils.desEncrypt(password, AppConfig.appKey);
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(pwdInput.getWindowToken(), 0);
                // Progress stays up until LoginCallback hides it on success or error.
                showProgress("登录中...", false, null);
                accountService.login(username, password, new LoginCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_login);

        ViewUtils.inject(this);

        accountService = new UserApi();

        titleText.setText("登录");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending UserApi work is cancelled when the screen is destroyed, and the reference is
        // dropped.
        accountService.cancel();
        accountService = null;
    }
}
