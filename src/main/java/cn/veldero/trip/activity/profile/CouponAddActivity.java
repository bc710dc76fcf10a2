/*
 * Redeems a coupon code for the logged-in user. The commit button hides the keyboard, rejects an
 * empty trimmed code with a toast, shows progress and sends the code through CouponService.
 * AddCouponCallback hides the progress in both outcomes. On success it sets RESULT_OK and finishes
 * so the caller can refresh; on failure it hands the exception to handleException. Pending
 * requests are cancelled in onDestroy.
 */
package cn.veldero.trip.activity.profile;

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
import cn.veldero.trip.api.CouponService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_coupon_add)
public class CouponAddActivity extends BaseTripActivity {

	/**
	 * A non-static inner class, so it can call the activity's progress, toast and finish methods
	 * directly.
	 */
	private class AddCouponCallback extends TaskManager.SimpleTaskCallback<Void> {
		@Override
		public void onError2(BaseException e) {
			hideProgress();
			handleException(e);
		}

		@Override
		public void onSuccess(Void object) {
			hideProgress();
			showToast("添加成功");
			setResult(RESULT_OK);
			finish();
		}
	}

	CouponService couponApi;

	@OnClick(R.id.btn_commit)
	void actionAdd(View view) {
		DeviceUtils.hideSoftInput(this);
		// Trimming means a code made only of spaces counts as empty and is rejected before any
		// request.
		String couponCode = codeEdit.getText().toString().trim();
		if (ValidationUtils.isEmpty2(couponCode)) {
			showToast("请输入兑换码");
			return;
		}
		UserInfo user = AppPreferences.getLoginUser();
		showProgress("", true, null);
		couponApi.addCoupon(user.uuid, user.token, couponCode,
				new AddCouponCallback());
	}

	@OnClick(R.id.comm_txt_back)
	void actionBack(View view) {
		finish();
	}

	@ViewInject(R.id.comm_txt_title)
	TextView titleView;

	@ViewInject(R.id.edt_text)
	EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		titleView.setText("添加优惠券");

		// Created after injection in onCreate; actionAdd and onDestroy both depend on it being
		// set.
		couponApi = new CouponService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		couponApi.cancelAll();
	}

}
