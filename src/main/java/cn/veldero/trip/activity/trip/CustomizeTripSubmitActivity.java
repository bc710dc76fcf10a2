/*
 * Collects a contact name and phone number for a customized-trip request and submits them through
 * TripService, together with trip choices that arrive as a serialized Param extra. onCreate reads
 * that extra and prefills both fields from the stored login user. actionSubmit requires login,
 * validates the inputs and sends everything with a SubmitCallback. onDestroy cancels pending
 * requests on the same TripService instance.
 */
package cn.veldero.trip.activity.trip;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.TripService;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.BaseSerializableEntity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CustomizeTripSubmitActivity extends BaseTripActivity 
{
	/**
	 * Trip choices made on the previous screen, carried under the "param" extra; every value is a
	 * string passed unchanged to userCustomizeTrip.
	 */
	static class Param extends BaseSerializableEntity
	{
		String date;
		String personCount;
		String dayCount;
		String leftSegment;
		String middleSegment;
		String rightSegment;
		String destinations;
		String cities;
		String otherDestinations;
		String startCities;
		String hotels;
		String prefers;
		String states;
		String budget;
	}
	
	@ViewInject(R.id.comm_txt_title)
	TextView titleText;
	@ViewInject(R.id.edt_name)
	EditText nameInput;
	@ViewInject(R.id.edt_phone)
	EditText phoneInput;
	
	TripService tripApi;
	Param param;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customize_trip_submit);
		ViewUtils.inject(this);
		
		titleText.setText("行程定制");
		tripApi = new TripService();
		
		// The cast assumes the launching screen put a Param under "param"; it is read only when
		// submitting.
		param = (Param)getIntent().getSerializableExtra("param");
		
		UserInfo user = AppPreferences.getLoginUser();
		// The fields are prefilled only when a user is stored; otherwise they start empty.
		if (user != null)
		{
			nameInput.setText(user.real_name);
			phoneInput.setText(user.mobile_phone);
		}
	}
	
	@OnClick(R.id.comm_btn_back)
	void actionBack(View v)
	{
		DeviceUtils.hideSoftInput(this);
		finish();
	}
	
	@OnClick(R.id.btn_submit)
	void actionSubmit(View v)
	{
		DeviceUtils.hideSoftInput(this);
		
		// Login is checked before any input validation, and userInfo below depends on this check
		// having passed.
		if (!AppPreferences.isLogin())
		{
			LoginActivity.startLogin(this);
			return;
		}
		
		String name = nameInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		
		UserInfo userInfo = AppPreferences.getLoginUser();
		
		if (ValidationUtils.isEmpty2((Object) name))
		{
			showToast("姓名不能为空");
			return;
		}
		
		if (ValidationUtils.isEmpty2((Object) phone))
		{
			showToast("手机号不能为空");
			return;
		}
		
		// The format is checked only after emptiness, so each failure shows exactly one specific
		// toast.
		if (!ValidationUtils.isMobileNumber(phone))
		{
			showToast("手机号格式不正确");
			return;
		}
		
		showProgress("正在提交...", false, null);
		
		// States are passed before prefers, unlike their order in Param, and name and phone come
		// from the trimmed inputs rather than the stored user.
		tripApi.userCustomizeTrip(userInfo.uuid, userInfo.token, 
				param.date, param.personCount, param.dayCount, param.leftSegment, 
				param.middleSegment, param.rightSegment, param.destinations, param.cities, 
				param.otherDestinations, param.startCities, param.hotels, param.states, 
				param.prefers, name, phone, param.budget, 
				new SubmitCallback(this));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pending requests from this screen are cancelled once the activity is destroyed.
		tripApi.cancelAll();
	}
}
