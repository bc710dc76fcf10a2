/*
 * Lets the user choose a password, either as the middle step of phone registration (from_type 1)
 * or to reset a forgotten one (from_type 2). Both modes share the same validation. Registration
 * forwards phone and password to RegistCommitActivity without a request. Reset sends the password
 * with the user_id and user_token of the FindPwd extra and then returns the user to password
 * login.
 */
package cn.veldero.trip.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.entity.FindPwd;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SetPwdActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    private TextView titleView;
    @ViewInject(R.id.comm_txt_btn_right)
    private TextView rightButton;
    private UserApi apiClient;

    @ViewInject(R.id.edt_pwd)
    private EditText pwdEdit;
    @ViewInject(R.id.edt_confirmpwd)
    private EditText confirmPwdEdit;
    private String phone;

    // 1: 注册, 2: 找回密码
    private int fromType;
    private FindPwd findPwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpwd);
        ViewUtils.inject(this);

        Bundle bundle = getIntent().getExtras();
        fromType = bundle.getInt("from_type");
        phone = bundle.getString("phone");
        if (fromType == 2) {
            // Read only in reset mode; the registration flow does not supply it.
            findPwd = (FindPwd) bundle.getSerializable("findpwd");
            titleView.setText("重置密码");
            rightButton.setText("完成");
        } else {
            titleView.setText("设置密码");
            rightButton.setText("下一步");
        }

        rightButton.setVisibility(View.VISIBLE);
        apiClient = new UserApi();
    }

    @OnClick(R.id.comm_txt_btn_left)
    void actionBack(View v) {
        DeviceUtils.hideSoftInput(this);
        finish();
    }

    @OnClick(R.id.comm_txt_btn_right)
    void actionNextStep(View v) {
        DeviceUtils.hideSoftInput(this);

        String pwd = pwdEdit.getText().toString().trim();
        String confirmPwd = confirmPwdEdit.getText().toString().trim();

        // Checks stop at the first failure: empty password, empty confirmation, mismatch, then 6
        // to 16 letters or digits. So "abc12" with a matching confirmation fails only on the last
        // check. Any fromType other than 1 or 2, such as 0 when the extra is absent, makes a valid
        // click do nothing.
        if (ValidationUtils.isEmpty2(pwd))
            showToast("请输入密码");
        else if (ValidationUtils.isEmpty2(confirmPwd))
            showToast("请确认密码");
        else if (!pwd.equals(confirmPwd))
            showToast("两次密码不一致");
        else if (!ValidationUtils.matchesRegex("[a-zA-Z0-9]{6,16}", pwd))
            showToast("密码格式为6~16位字母或数字");
        else if (fromType == 1) {
            Intent intent = new Intent(SetPwdActivity.this, RegistCommitActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("pwd", pwd);
            startActivity(intent);
        } else if (fromType == 2) {
            showProgress("正在提交", false, null);
            apiClient.setPassword(pwd
                    , findPwd.user_id, findPwd.user_token
                    , new ResetPwdCallback());
        }
    }

    private class ResetPwdCallback extends TaskManager.SimpleTaskCallback<Void> {
        @Override
        public void onSuccess(Void object) {
            hideProgress();
            showToast("密码设置成功，请用新密码登录");
            // startLoginClearTask is called first. Then AccountLoginActivity is started with
            // FLAG_ACTIVITY_CLEAR_TOP, which, if an instance is already in the task, finishes the
            // activities above it.
            LoginActivity.startLoginClearTask(SetPwdActivity.this);

            Intent intent = new Intent(SetPwdActivity.this, AccountLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        @Override
        public void onError2(BaseException e) {
            hideProgress();
            handleException(e);
        }
    }
}
