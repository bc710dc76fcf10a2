/*
 * Confirmation screen for removing a third-party login binding. onCreate reads the third-party
 * user id, nickname and avatar from the launching intent and shows the nickname; the unbind button
 * opens a confirm dialog whose confirm action goes to UnbindClickListener. UnbindCallback handles
 * the server's reply: failure hides progress and reports the error, while success copies the
 * returned third-party account list into the stored login user before finishing. The API object is
 * created in onCreate and cancelled in onDestroy.
 */
package cn.veldero.trip.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.UserApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.jsonentity.AccountAuthBind;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UnbindActivity extends BaseTripActivity {

	UserApi thirdPartyBinder;
	
	@ViewInject(R.id.comm_txt_title)
	private TextView titleText;
	
	@ViewInject(R.id.tv_name)
	private TextView nameText;
	
	String tpUserId, tpNickName, tpAvatar;
	
	@OnClick(R.id.btn_back)
	void actionBack(View view) {
		this.finish();
	}
	
	@OnClick(R.id.btn_do_unbind)
	void actionUnBind(View view) {
		SimpleDialog dlg = new SimpleDialog(this);
		dlg.setDialogTitle("")
				.setContent("解除绑定微信后，您将不能使用微信账号登录到平台")
				.setButtons("", null, "", 
				new UnbindClickListener(this));
		
		dlg.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_unbind);
		ViewUtils.inject(this);
		
		titleText.setText("");
		
		thirdPartyBinder = new UserApi();
		
		// Callers must supply these extras, because getExtras() returns null for an intent without
		// any and the reads below would then throw.
		Bundle bundle = getIntent().getExtras();
		tpUserId = bundle.getString("tp_user_id");
		tpNickName = bundle.getString("tp_nick_name");
		tpAvatar = bundle.getString("tp_avatar");
		
		nameText.setText(String.format("", tpNickName));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		thirdPartyBinder.cancel();
	}
	
	class UnbindCallback extends TaskManager.SimpleTaskCallback<AccountAuthBind> {

		private String tpUserId;
		private int platform;
		private String tpNickName, tpAvatar;
		
		public UnbindCallback(int platform, String tpNickName, String tpUserId,
				String tpAvatar) {
			this.tpUserId = tpUserId;
			this.platform = platform;
			this.tpNickName = tpNickName;
			this.tpAvatar = tpAvatar;
		}
		
		@Override
		public void onError2(BaseException ex) {
			hideProgress();
			handleException(ex);
		}

		@Override
		public void onSuccess(AccountAuthBind result) {
			
			UserInfo userInfo = AppPreferences.getLoginUser();
			// The server's list replaces the stored third-party account list, so screens that read
			// the login user later see the updated bindings.
			userInfo.third_party_account_list = result.data.list;
			AppPreferences.setLoginUser(userInfo);
			
			hideProgress();
			
			finish();
		}
		
	}
	
}
