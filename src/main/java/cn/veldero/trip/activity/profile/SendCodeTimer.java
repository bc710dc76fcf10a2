/*
 * Counts down the wait on the send-code button of ChangeBindInputActivity: each tick shows the
 * whole seconds left, and on finish the button gets its light background and colour back, becomes
 * clickable again, and the activity's timer field is cleared.
 */
package cn.veldero.trip.activity.profile;

import android.os.CountDownTimer;

import cn.veldero.trip.R;

class SendCodeTimer extends CountDownTimer {

	final ChangeBindInputActivity activity;
	
	SendCodeTimer(ChangeBindInputActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendCodeView.setText("");
		activity.sendCodeView.setBackgroundResource(R.drawable.shape_send_code_light_bg);
		activity.sendCodeView.setTextColor(activity.getResources()
				.getColor(R.color.font_light_1));
		activity.sendCodeView.setEnabled(true);
		activity.countDownTimer = null;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 4900 ms left shows 4.
		activity.sendCodeView.setText((millisUntilFinished / 1000)+"");
	}
	
}
