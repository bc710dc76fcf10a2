/*
 * Resend countdown for ThirdRegistActivity's send-code button. Each tick displays the seconds
 * remaining, and finishing returns the button to its enabled, light-styled state with the default
 * prompt.
 */
package cn.veldero.trip.activity.login;

import android.os.CountDownTimer;

import cn.veldero.trip.R;

class ThirdRegistCountDownTimer extends CountDownTimer {
	final ThirdRegistActivity activity;

	ThirdRegistCountDownTimer(ThirdRegistActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText("获取验证码");
		activity.sendCodeButton.setBackgroundResource(R.drawable.shape_send_code_light_bg);
		activity.sendCodeButton.setTextColor(activity.getResources().getColor(
				R.color.font_light_1));
		activity.sendCodeButton.setEnabled(true);
		// Sets the activity's timer field to null after the button has been reset.
		activity.countDownTimer = null;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒后可重发");
	}
}
