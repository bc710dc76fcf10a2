/*
 * Final registration step: collects a nickname and an optional avatar, then registers the account
 * with the phone and password taken from the starting intent's extras. An AvatarPicker shows the
 * pick dialog, receives activity results through onActivityResult with pickCallback, and holds the
 * temp image path; the useAvatar flag decides whether that path is sent. On success the returned
 * user is stored, the temp file is deleted and the login flow is finished.
 */
package cn.veldero.trip.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.jsonentity.RegistUser;
import cn.veldero.trip.util.AvatarPicker;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 提交资料
 */
public class RegistCommitActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    private TextView titleView;
    @ViewInject(R.id.comm_txt_btn_right)
    private TextView rightButton;

    @ViewInject(R.id.imgv_user)
    ImageView avatarView;
    @ViewInject(R.id.edt_nickname)
    private EditText nicknameEdit;

    private AvatarPicker imagePicker;

    private String phone, pwd;
    private String nickname;

    private UserApi apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_commit);
        ViewUtils.inject(this);

        // Expects the "phone" and "pwd" extras that SetPwdActivity sets in registration mode.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        pwd = bundle.getString("pwd");

        titleView.setText("完善资料");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        imagePicker = new AvatarPicker(this);
        apiClient = new UserApi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        apiClient.cancelAll();
        imagePicker = null;
    }

    @OnClick(R.id.comm_txt_btn_left)
    void actionBack(View v) {
        finish();
    }

    @OnClick(R.id.comm_txt_btn_right)
    void actionDone(View v) {
        nickname = nicknameEdit.getText().toString().trim();
        // Checks run in order: empty first, then the pattern of 2 to 12 CJK ideographs, letters or
        // digits. A one-character name such as "a" fails the pattern, and no request is made until
        // both checks pass.
        if (ValidationUtils.isEmpty2(nickname))
            showToast("请填写昵称");
        else if (!ValidationUtils.matchesRegex("[\\u4E00-\\u9FFFa-zA-Z0-9]{2,12}", nickname))
            showToast("昵称应为2~12位中文、字母、数字");
        else {
            showProgress("注册中...", false, null);
            // The temp path is sent only when useAvatar is true; otherwise register receives null
            // for the avatar.
            String avatar = useAvatar ? imagePicker.getTempPath() : null;
            apiClient.register(phone, pwd, nickname, avatar, new RegistCallback());
        }
    }

    @OnClick(R.id.imgv_user)
    void actionPickImg(View v) {
        imagePicker.showPickDialog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so that the picker can match its own request codes and report
        // through pickCallback.
        imagePicker.onActivityResult(requestCode, resultCode, data, pickCallback);
    }

    private void navigateToLogin() {
        LoginActivity.finishLoginAndNotify(this);
    }

    boolean useAvatar = false;

    private class RegistCallback extends TaskManager.SimpleTaskCallback<RegistUser> {
        @Override
        public void onSuccess(RegistUser regist) {
            LogUtils.logDebug(JsonUtils.toJson(regist));
            hideProgress();
            // The user is stored only when the response carries data; the temp file is deleted and
            // the login flow is finished either way.
            if (regist.data != null) {
                AppPreferences.setLoginUser(regist.data);
            }
            imagePicker.deleteTempFile();
            navigateToLogin();
        }

        @Override
        public void onError2(BaseException e) {
            e.printStackTrace();
            handleException(e);
            hideProgress();
        }
    }

    /**
     * Built during construction with this activity, before onCreate runs.
     */
    private AvatarPicker.AvatarPickCallback pickCallback = new ImageLoadCallback(this);
}
