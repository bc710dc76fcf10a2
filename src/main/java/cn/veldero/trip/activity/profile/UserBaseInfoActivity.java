/*
 * Profile screen that shows the logged-in user's avatar, names, sex, birthday, phone and email
 * from AppPreferences and lets each be changed. Nickname, real name and email open
 * UserBaseInfoEditActivity with edit type 1, 2 or 3; sex and birthday use dialogs whose listeners
 * receive the user record. An avatar change goes through AvatarPicker, whose result arrives in
 * onActivityResult and passes to AvatarPickCallback and then AvatarUploadCallback. onResume
 * redraws everything from preferences, and onDestroy cancels the profile API's work.
 */
package cn.veldero.trip.activity.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DateUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.UserService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.util.AvatarPicker;
import cn.veldero.trip.widget.CircleImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;

public class UserBaseInfoActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	TextView titleText;
	
	@ViewInject(R.id.imgv_icon)
	CircleImageView avatarView;
	
	@ViewInject(R.id.tv_nickname)
	TextView nicknameText;
	
	@ViewInject(R.id.tv_realname)
	TextView realnameText;
	
	@ViewInject(R.id.tv_sex)
	TextView sexText;
	
	@ViewInject(R.id.tv_birthday)
	TextView birthdayText;
	
	@ViewInject(R.id.tv_phone)
	TextView phoneText;
	
	@ViewInject(R.id.tv_email)
	TextView emailText;
	
	UserInfo userInfo;
	
	/**
	 * Created in onCreate; the avatar callbacks read its temp path and delete its temp file, so it
	 * must exist before any pick result arrives.
	 */
	AvatarPicker avatarPicker;	
	
	UserService profileApi;
	
	/**
	 * One instance, made when the activity is constructed, is passed to every onActivityResult
	 * call.
	 */
	private AvatarPicker.AvatarPickCallback avatarPickCallback = new AvatarPickCallback(this);
	
	@OnClick(R.id.btn_back)
	void actionBack(View view) {
		this.finish();
	}
	
	@OnClick(R.id.ll_icon)
	void actionChangeIcon(View view) {
		avatarPicker.showPickDialog(this);
	}
	
	@OnClick(R.id.ll_nickname)
	void actionChangeNickname(View view) {
		Intent intent = new Intent(this, UserBaseInfoEditActivity.class);
		intent.putExtra("key_edt_type", 1);
		startActivity(intent);
	}
	
	@OnClick(R.id.ll_realname)
	void actionChangeRealname(View view) {
		Intent intent = new Intent(this, UserBaseInfoEditActivity.class);
		intent.putExtra("key_edt_type", 2);
		startActivity(intent);
	}
	
	@OnClick(R.id.ll_sex)
	void actionChangeSex(View view) {
		// The login user is read again from preferences and handed to GenderChangeListener along
		// with the two choices.
		UserInfo userInfo = AppPreferences.getLoginUser();
		AlertDialog dlg = new AlertDialog.Builder(this)
			.setTitle("")
			.setItems(new String[]{"", ""}, new GenderChangeListener(this, userInfo))
			.create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
	}
	
	@OnClick(R.id.ll_birthday)
	void actionChangeBirthday(View view) {
		UserInfo userInfo = AppPreferences.getLoginUser();
		
		String birth = userInfo.birthday;
		if (ValidationUtils.isEmpty2(birth)) {
			birth = "";
		}
		// The birthday is parsed with the yyyy-MM-dd pattern; an empty value is first swapped for
		// a fallback.
		Date birthDate = DateUtils.parseDate(birth, "yyyy-MM-dd");
		Calendar birthCal = Calendar.getInstance();
		birthCal.setTime(birthDate);
		
		int year = birthCal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, with January as 0, which is also what DatePickerDialog
		// expects, so no adjustment is needed.
		int month = birthCal.get(Calendar.MONTH);
		int day = birthCal.get(Calendar.DAY_OF_MONTH);
		
		DatePickerDialog datePickerDialog = new UserBirthdayDialog(this, this,
				new BirthdayChangeListener(this, userInfo), year, month, day);
		// Caps the picker at the current moment so a future birthday can't be chosen.
		datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
		datePickerDialog.show();
		
	}
	
	@OnClick(R.id.ll_email)
	void actionChangeEmail(View view) {
		Intent intent = new Intent(this, UserBaseInfoEditActivity.class);
		intent.putExtra("key_edt_type", 3);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_base_info);
		ViewUtils.inject(this);
		
		titleText.setText("");
		
		avatarPicker = new AvatarPicker(this);
		
		profileApi = new UserService();
	}
	
	final void showUserInfo() {
		
		UserInfo userInfo = AppPreferences.getLoginUser();
		
		// show icon
		ImageLoader.getInstance().displayImage(userInfo.avatar, avatarView);
		// show nick name
		nicknameText.setText(userInfo.nick_name);
		// show real name
		realnameText.setText(userInfo.real_name);
		// show sex
		String sex = (userInfo.sex == 1) ? "" : "";
		sexText.setText(sex);
		// show birthday
		birthdayText.setText(userInfo.birthday);
		// show phone
		phoneText.setText(userInfo.mobile_phone);
		// show email
		emailText.setText(userInfo.email);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Every result is forwarded whatever its request code, and AvatarPicker gets the callback
		// to invoke when a photo is ready.
		avatarPicker.onActivityResult(requestCode, resultCode, data, avatarPickCallback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Redrawing on each resume picks up changes that other screens wrote to the stored login
		// user.
		showUserInfo();
	}
	
	void requestUserInfo() {
		showProgress("", false, null);
		profileApi.updateUserInfo(userInfo, new UserInfoCallback(), false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		profileApi.cancel();
	}
	
	
	private class UserInfoCallback extends TaskManager.SimpleTaskCallback<UserInfo> {
		@Override
		public void onError2(BaseException ex) {
			ex.printStackTrace();
			handleException(ex);
			hideProgress();
		}

		@Override
		public void onSuccess(UserInfo result) {
			hideProgress();
			
			// update user info
			AppPreferences.setLoginUser(result);
			showUserInfo();
		}
	}

}
