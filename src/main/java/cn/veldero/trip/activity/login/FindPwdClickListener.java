/*
 * Click handler for the password-reset path: it opens SetPwdActivity and passes the phone number
 * from the CheckPhoneCallback and the FindPwd entity as intent extras.
 */
package cn.veldero.trip.activity.login;

import android.content.Intent;
import android.view.View;

import cn.veldero.trip.entity.FindPwd;

class FindPwdClickListener implements View.OnClickListener {
	final RegistActivity.CheckPhoneCallback holder;
	final FindPwd findPwd;

	FindPwdClickListener(RegistActivity.CheckPhoneCallback holder, FindPwd findPwd) {
		this.holder = holder;
		this.findPwd = findPwd;
	}

	@Override
	public void onClick(View v) {
		// The holder's RegistActivity serves both as the launch context and as the activity that
		// starts the intent.
		Intent in = new Intent(holder.registActivity,
				SetPwdActivity.class);
		in.putExtra("from_type", 2);
		in.putExtra("phone", holder.phone);
		in.putExtra("findpwd", findPwd);
		holder.registActivity.startActivity(in);
	}
}
