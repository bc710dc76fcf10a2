/*
 * Shows a customer-service screen with a fixed hotline number and a button that calls it directly.
 */
package cn.veldero.trip.activity.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class KefuActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	private TextView titleView;

	@ViewInject(R.id.tv_phone)
	private TextView phoneView;

	/**
	 * The same constant feeds both the label and the tel: URI, so the number shown is always the
	 * number dialled.
	 */
	final String phoneNumber = "021-55550100";

	@OnClick(R.id.comm_txt_back)
	void actionBack(View view) {
		finish();
	}

	@OnClick(R.id.btn_dail)
	void actionCall(View view) {
		// ACTION_CALL places the call without opening the dialer. It needs the CALL_PHONE
		// permission, and without it startActivity throws a SecurityException.
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + phoneNumber));
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kefu);
		ViewUtils.inject(this);

		titleView.setText("客服中心");
		phoneView.setText("官方客服: " + phoneNumber);

	}
}
