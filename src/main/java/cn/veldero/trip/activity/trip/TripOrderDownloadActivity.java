/*
 * Lets a user send a trip document as a PDF by email, or open a PDF preview of it. Sending
 * requires a logged-in user and a non-blank, valid address, and then calls buildTripFile with the
 * stored user's uuid and token. Preview asks previewTripFile for a URL once, keeps it in
 * previewUrl and opens it through a browser chooser. A progress dialog is shown before each
 * request and hidden in both branches of every callback. Outstanding requests are cancelled in
 * onDestroy.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.api.TripService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.PreviewTripFileInfo;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Email & download
 */
@ContentView(R.layout.activity_trip_order_download)
public class TripOrderDownloadActivity extends BaseTripActivity {

    @ViewInject(R.id.comm_txt_title)
    private TextView titleText;

    @ViewInject(R.id.edt_eamil)
    private EditText emailEdit;

    /**
     * Both come from the launch extras in initData. Without extras, tripId stays null and tripType
     * stays 0.
     */
    private int tripType;
    private String tripId;

    private TripService tripApi;

    /**
     * file url for preview
     */
    private String previewUrl = "";

    public static void start(Activity activity, String tripId, int tripType) {
        Intent intent = new Intent(activity, TripOrderDownloadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("trip_id", tripId);
        bundle.putInt("trip_type", tripType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @OnClick({ R.id.comm_btn_left, R.id.btn_send, R.id.btn_preview })
    private void setListener(View v) {
        switch (v.getId()) {
            case R.id.comm_btn_left:
                finish();
                break;
            case R.id.btn_send:
                // When not logged in, the login screen opens and nothing is queued, so the user
                // has to tap send again afterwards.
                if (!AppPreferences.isLogin()) {
                    LoginActivity.startLogin(this);
                    break;
                }

                String email = emailEdit.getText().toString().trim();
                if (TextUtils.isEmpty(email)) {
                    showToast("邮箱不能为空");
                    break;
                }

                // Empty and malformed addresses get separate toasts. Only a trimmed, valid address
                // reaches the request.
                if (!ValidationUtils.isEmail(email)) {
                    showToast("邮箱地址不合法");
                    break;
                }

                showProgress("正在提交...", false, null);
                UserInfo user = AppPreferences.getLoginUser();
                tripApi.buildTripFile(user.uuid, user.token, tripType, tripId, email, "pdf", new SendEmailCallback());
                break;
            case R.id.btn_preview:
                // The dialog is shown before the cached URL is checked, so the cached branch hides
                // it right after opening the URL.
                showProgress("请稍候...", false, null);

                if (!TextUtils.isEmpty(previewUrl)) {
                    openUrl(previewUrl);
                    hideProgress();
                    break;
                }

                // Only the first preview fetches a URL. PreviewCallback stores it, so later taps
                // skip the request.
                tripApi.previewTripFile(tripType, tripId, "pdf", new PreviewCallback());

                break;
            default:
                break;
        }
    }

    /**
     * Wraps an ACTION_VIEW intent for the URL in a chooser so the user picks the app. NEW_TASK is
     * set on the inner intent.
     */
    private void openUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(Intent.createChooser(intent, "请选择"));
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            tripId = bundle.getString("trip_id");
            tripType = bundle.getInt("trip_type");
        }

        titleText.setText("行程单下载");

        tripApi = new TripService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any build or preview request still running once the screen is destroyed.
        tripApi.cancelRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, including the return from login. When the stored user has an
        // email, it replaces whatever was typed in the field.
        UserInfo user = AppPreferences.getLoginUser();
        if (user != null && !TextUtils.isEmpty(user.email)) {
            emailEdit.setText(user.email);
            // Puts the cursor after the inserted address.
            emailEdit.setSelection(emailEdit.getText().toString().trim().length());
        }
    }

    private class SendEmailCallback extends TaskManager.SimpleTaskCallback<Void> {
        @Override
        public void onError2(BaseException exception) {
            handleException(exception);
            hideProgress();
        }

        @Override
        public void onSuccess(Void result) {
            showToast("发送成功");
            hideProgress();
        }
    }

    private class PreviewCallback extends TaskManager.SimpleTaskCallback<PreviewTripFileInfo> {
        @Override
        public void onError2(BaseException exception) {
            handleException(exception);
            hideProgress();
            showToast("预览行程单失败");
        }

        @Override
        public void onSuccess(PreviewTripFileInfo result) {
            hideProgress();
            // A null result opens nothing. A null or empty urlPath opens nothing and leaves
            // previewUrl empty, so the next tap requests a URL again.
            if (result != null) {
                previewUrl = result.urlPath;
                if (!TextUtils.isEmpty(previewUrl)) {
                    openUrl(previewUrl);
                }
            }
        }
    }
}
