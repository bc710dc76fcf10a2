/*
 * Main login screen, plus static entry points the rest of the app uses to start, restart and end a
 * session. The screen routes to SMS login or registration, and runs WeChat, Weibo and QQ login
 * through ShareSDK. In that flow, the platform's user-info result is relayed through UIHandler to
 * ThirdPartyCallback.handleMessage, sent to the server by UserApi.thirdLogin, and handled by
 * ThirdLoginCallback. Successful logins end in finishLoginAndNotify, which relaunches this
 * activity with login_success. handleLoginResult then finishes it, or opens home when the screen
 * was opened as a relogin.
 */
package cn.veldero.trip.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.Exception.ServerBizException;
import cn.welrevo.app.BaseApplication;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.LogUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.MainTabActivity;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.jsonentity.UserThirdLogin;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mob.tools.utils.UIHandler;

import io.rong.imkit.RongIM;

import java.util.HashMap;

public class LoginActivity extends BaseTripActivity {

    /**
     * Action names are built from the package name when the class loads, so BaseApplication must
     * already be set up the first time LoginActivity is touched.
     */
    public static final String ACTION_LOGOUT = BaseApplication.getAppContext().getPackageName() + "_action_logout";
    public static final String ACTION_LOGIN = BaseApplication.getInstance().getPackageName() + "_action_login";

    /**
     * Read from saved state or the launching intent in onCreate. When true, leaving this screen
     * opens home instead of just finishing.
     */
    private boolean relogin; //是否是踢下后的重新登录界面

    @ViewInject(R.id.comm_txt_title)
    private TextView titleText;

    private UserApi accountService;

    /**
     * Unlike logout(), this only broadcasts ACTION_LOGOUT and does not clear the stored user
     * itself.
     */
    public static void startLogin(Activity context) {
        if (AppPreferences.isLogin()) {    // 如果已是已登录状态，先登出处理
            BaseApplication.getAppContext().sendBroadcast(new Intent(LoginActivity.ACTION_LOGOUT));
        }
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Opens MainTabActivity and asks for the HOME tab by enum name through key_select_tab. The
     * intent is built on the application context but started by the caller's context.
     */
    public static void openHome(Context context) {
        Intent intent = new Intent(BaseApplication.getAppContext(), MainTabActivity.class);
        intent.putExtra("key_select_tab", MainTabActivity.TabEnum.HOME.name());
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity forward and finishes the activities
     * above it in the task.
     */
    public static void startLoginClearTask(Activity context) {
        Intent intent = new Intent(BaseApplication.getAppContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Called after a successful login by AccountLoginActivity and ThirdLoginCallback. Relaunching
     * with CLEAR_TOP and login_success removes the login screens above this one and lets
     * handleLoginResult close or redirect it. Then ACTION_LOGIN is broadcast and an RcTokenThread
     * is started.
     */
    public static void finishLoginAndNotify(Activity context) {
        Intent intent = new Intent(BaseApplication.getAppContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("login_success", true);
        context.startActivity(intent);
        context.sendBroadcast(new Intent(LoginActivity.ACTION_LOGIN));
        new RcTokenThread().start();
    }

    /**
     * 处理登录结果
     *
     * @param intent
     */
    private void handleLoginResult(Intent intent) {
        // Called from both onCreate and onNewIntent, because a CLEAR_TOP launch either recreates
        // an existing instance or hands it the intent, depending on launch mode. Intents without
        // login_success leave the screen open.
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.getBoolean("login_success")) {
            if (relogin) {
                openHome(this);
            } else {
                finish();
            }
        }


    }

    /**
     * Package-private; connects RongIM with the given token by starting a RongConnectThread.
     */
    static void connectRongIm(String token) {
        new RongConnectThread(token).start();
    }

    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is required. key_relogin true makes
     * the screen go home on back or after login.
     */
    public static void startRelogin() {
        Context context = BaseApplication.getAppContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_relogin", true);
        context.startActivity(intent);
    }

    /**
     * No-op when no user is logged in. Otherwise local state is cleared and RongIM is logged out
     * and disconnected before ACTION_LOGOUT goes out.
     */
    public static void logout() {
        if (AppPreferences.isLogin()) {
            AppPreferences.clearLoginUser();
            RongIM.getInstance().logout();
            RongIM.getInstance().disconnect();
            BaseApplication.getAppContext().sendBroadcast(new Intent(LoginActivity.ACTION_LOGOUT));
        }
    }

    private void finishLogin() {
        finishLoginAndNotify(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Saved state takes precedence over the launching intent, so relogin survives recreation.
        // onSaveInstanceState writes it back under the same key.
        if (savedInstanceState != null) {
            relogin = savedInstanceState.getBoolean("key_relogin", false);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                relogin = bundle.getBoolean("key_relogin", false);
            }
        }
        LogUtils.logDebug("loginActivity onCreate");
        ViewUtils.inject(this);
        titleText.setText("登录");

        accountService = new UserApi();

        // Covers the case where the CLEAR_TOP launch from finishLoginAndNotify recreated this
        // activity instead of calling onNewIntent.
        handleLoginResult(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        accountService.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through actionBack, so a relogin screen goes home instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            actionBack(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logDebug("loginActivity onNewIntent");
        // setIntent keeps getIntent() in step with the latest intent.
        setIntent(intent);
        handleLoginResult(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_relogin", relogin);
    }

    /**
     * 三方登录回调
     */
    private class ThirdPartyCallback implements Handler.Callback, PlatformActionListener {
        /**
         * Code sent to the server for the platform: 1 from the Weibo button, 2 from WeChat, 3 from
         * QQ.
         */
        private int loginType;

        public ThirdPartyCallback(int loginType) {
            this.loginType = loginType;
        }

        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            // Messages are posted only while the activity is not finishing; results that arrive
            // after that are dropped.
            if (!isFinishing()) {
                // onComplete posts two messages. The first leaves what at 0 and carries the
                // Platform with arg1 1. The second, with what 1, carries the raw result map.
                Message msg = new Message();
                msg.arg1 = 1;
                msg.arg2 = action;
                msg.obj = plat;
                UIHandler.sendMessage(msg, this);

                msg = new Message();
                msg.what = 1;
                msg.obj = res;
                UIHandler.sendMessage(msg, this);
            }
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            t.printStackTrace();
            if (!isFinishing()) {
                Message msg = new Message();
                msg.arg1 = 2;
                msg.arg2 = action;
                msg.obj = plat;
                UIHandler.sendMessage(msg, this);
            }
        }

        @Override
        public void onCancel(Platform plat, int action) {
            if (!isFinishing()) {
                Message msg = new Message();
                msg.arg1 = 3;
                msg.arg2 = action;
                msg.obj = plat;
                UIHandler.sendMessage(msg, this);
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            // what 1 is the result map from onComplete, which is not used. Status messages keep
            // what 0 and fall through to the arg1 switch.
            switch (msg.what) {
                case 1:
                    // 获取用户资料成功
                    return false;
            }
            Platform plat = (Platform) msg.obj;
            int action = msg.arg2;
            switch (msg.arg1) {
                case 1:
                    // 成功
                    LogUtils.logDebug(plat.getName() + " PlatformActionListener onSuccess");
                    // Only a completed user-info request goes on to the server login; other
                    // actions stop here.
                    if (action == Platform.ACTION_USER_INFOR) {
                        PlatformDb db = plat.getDb();
                        String userId = db.getUserId();
                        // For WeChat, the unionid replaces the platform user id. Progress is shown
                        // here because actionWXLogin does not show it before the platform request.
                        if (loginType == 2) {
                            showProgress("登录中...", false, null);
                            userId = db.get("unionid");
                        }
                        String nickName = db.getUserName();
                        String iconUrl = db.getUserIcon();
                        // The profile fields travel with the callback so they can be passed on to
                        // ThirdRegistActivity if the server answers with error code 211.
                        accountService.thirdLogin(loginType, userId, nickName, iconUrl, new ThirdLoginCallback(loginType, nickName, iconUrl, userId));
                    }
                    return false;
                case 2:
                    // 失败
                    LogUtils.logDebug(plat.getName() + " PlatformActionListener onError");
                    showToast("微信登录失败");
                    hideProgress();
                    return false;
                case 3:
                    // 取消
                    LogUtils.logDebug(plat.getName() + " PlatformActionListener onCancel");
                    hideProgress();
                    showToast("已取消登录");
                    return false;
            }
            return false;
        }
    }

    private class ThirdLoginCallback extends TaskManager.SimpleTaskCallback<UserThirdLogin> {
        private String avatarUrl;
        private String nickName;
        private int loginType;
        private String userId;

        public ThirdLoginCallback(int loginType, String nickName, String avatarUrl, String userId) {
            this.avatarUrl = avatarUrl;
            this.loginType = loginType;
            this.nickName = nickName;
            this.userId = userId;
        }

        @Override
        public void onError2(BaseException e) {
            hideProgress();
            // Server error code 211 sends the user to ThirdRegistActivity with the platform code,
            // id, nickname and avatar. Any other failure goes to the shared handler.
            if (e instanceof ServerBizException && "211".equals(((ServerBizException) e).getErrorCode())) {
                Intent intent = new Intent(LoginActivity.this, ThirdRegistActivity.class);
                intent.putExtra("tp_code", loginType);
                intent.putExtra("tp_user_id", userId);
                intent.putExtra("tp_nick_name", nickName);
                intent.putExtra("tp_avatar", avatarUrl);
                startActivity(intent);
            } else {
                handleException(e);
            }
        }

        @Override
        public void onSuccess(UserThirdLogin result) {
            // result.data is stored as the logged-in user before finishLogin relaunches this
            // activity with login_success.
            AppPreferences.setLoginUser(result.data);
            hideProgress();
            finishLogin();    // 登录完成
        }
    }


    @OnClick(R.id.comm_btn_back)
    void actionBack(View v) {
        if (relogin) {
            openHome(this);
        } else {
            finish();
        }
    }

    @OnClick(R.id.btn_regist)
    void actionRegist(View v) {
        Intent intent = new Intent(this, RegistActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_login)
    void actionLogin(View v) {
        // The main login button leads to SMSLoginActivity.
        Intent intent = new Intent(this, SMSLoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_login_wx)
    void actionWXLogin(View v) {
        // ShareSDK login
        Platform wx = ShareSDK.getPlatform(this, Wechat.NAME); //微信登录
        wx.setPlatformActionListener(new ThirdPartyCallback(2));
        // removeAccount(true) drops any stored authorization, so showUser(null) asks the platform
        // again. The outcome arrives in ThirdPartyCallback.
        wx.removeAccount(true);
        wx.showUser(null);
    }

    @OnClick(R.id.btn_login_wb)
    void actionWeiboLogin(View v) {
        // Progress is shown before the platform request here, whereas the WeChat path shows it
        // only once user info has arrived.
        showProgress("登录中...", false, null);
        // ShareSDK login
        Platform wb = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        wb.setPlatformActionListener(new ThirdPartyCallback(1));
        wb.removeAccount(true);
        wb.showUser(null);
    }

    @OnClick(R.id.btn_login_qq)
    void actionQQLogin(View v) {
        showProgress("登录中...", false, null);
        // ShareSDK login
        Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
        qq.setPlatformActionListener(new ThirdPartyCallback(3));
        qq.removeAccount(true);
        qq.showUser(null);
    }

}
