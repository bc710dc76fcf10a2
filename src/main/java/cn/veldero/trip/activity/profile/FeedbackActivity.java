/*
 * Collects user feedback with an optional email and submits it. The send button hides the keyboard
 * and requires trimmed content of 1 to 200 characters. It checks the email's format only when one
 * was entered, then shows progress and calls AppService.submitFeedback. On success
 * FeedbackCallback hides progress, thanks the user and closes the screen; on error it logs the
 * exception and hands it to handleException. A ContentTextWatcher is attached to the content field
 * in onCreate.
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
import cn.veldero.trip.api.AppService;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FeedbackActivity extends BaseTripActivity {
	/**
	 * Non-static so it can use the activity's progress, toast and close methods.
	 */
	class FeedbackCallback extends TaskManager.SimpleTaskCallback<Void> {

		@Override
		public void onError2(BaseException e) {
			e.printStackTrace();
			handleException(e);
			hideProgress();
		}

		@Override
		public void onSuccess(Void object) {
			hideProgress();
			showToast("感谢您提交的宝贵建议");
			// actionBack ignores its view argument, so passing null simply finishes the activity.
			actionBack(null);
		}
	}

	@ViewInject(R.id.comm_txt_title)
	TextView titleView;

	@ViewInject(R.id.comm_txt_btn_right)
	TextView rightButton;

	AppService feedbackApi;

	@ViewInject(R.id.edt_content)
	EditText contentEdit;

	@ViewInject(R.id.edt_email)
	EditText emailEdit;

	@ViewInject(R.id.tv_count)
	TextView countText;

	@OnClick(R.id.comm_txt_back)
	void actionBack(View view) {
		finish();
	}

	@OnClick(R.id.comm_txt_btn_right)
	void actionCommit(View view) {
		DeviceUtils.hideSoftInput(this);
		String content = contentEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();
		// The length is counted after trimming. For example, 201 characters are rejected and
		// exactly 200 are accepted.
		if (ValidationUtils.isEmpty2(content) || content.length() > 200) {
			showToast("请留下你的宝贵建议，1-200字内");
			return;
		}

		// The email is optional, so an empty field skips the format check and is sent as empty.
		if (!ValidationUtils.isEmpty2(email)) {
			if (!ValidationUtils.isEmail(email)) {
				showToast("邮箱格式不正确");
				return;
			}
		}

		showProgress("正在提交...", false, null);
		feedbackApi.submitFeedback(content, email, new FeedbackCallback());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ViewUtils.inject(this);
		titleView.setText("意见反馈");

		feedbackApi = new AppService();

		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("发送");

		// Registered after injection, which is what sets contentEdit.
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
	}

}
