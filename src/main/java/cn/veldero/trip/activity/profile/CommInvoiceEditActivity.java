/*
 * A form that creates or edits one invoice title. The "type" extra picks the mode: 1 starts from a
 * new Invoice, and 2 takes the one in "data". An unknown type, or type 2 with no invoice, throws
 * during onCreate. Pressing done trims the text and shows a toast if it is empty. Otherwise it
 * hides the keyboard, shows progress and calls addInvoice or editInvoice with the login user's
 * uuid and token. SaveCallback clears the progress, then either passes the error to
 * handleException or returns the invoice in "data" with RESULT_OK and finishes.
 */
package cn.veldero.trip.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.CommApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.Invoice;
import cn.veldero.trip.entity.UserInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CommInvoiceEditActivity extends BaseTripActivity {

	private CommApi invoiceApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comm_invoice_edit);
		ViewUtils.inject(this);

		titleView.setText("编辑发票抬头");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("完成");

		invoiceApi = new CommApi();

		// type 1 creates a new invoice title, type 2 edits the one passed in "data"
		Bundle extras = getIntent().getExtras();
		mode = extras.getInt("type");
		if (mode == 1) {
			invoice = new Invoice();
		} else if (mode == 2) {
			invoice = (Invoice) extras.getSerializable("data");
			if (invoice == null) {
				throw new RuntimeException("invoice is null");
			}
			contentEdit.setText(invoice.title);
			// Puts the cursor after the existing title so the user can keep typing.
			contentEdit.setSelection(invoice.title.length());
		} else {
			throw new RuntimeException("type unknown");
		}
	}

	@ViewInject(R.id.comm_txt_title)
	TextView titleView;
	@ViewInject(R.id.comm_txt_btn_right)
	TextView rightButton;

	@ViewInject(R.id.edt_text)
	EditText contentEdit;

	@OnClick(R.id.comm_txt_btn_left)
	void actionBack(View v) {
		finish();
	}

	@OnClick(R.id.comm_txt_btn_right)
	void actionDone(View v) {
		String content = contentEdit.getText().toString().trim();
		if (ValidationUtils.isEmpty2(content)) {
			showToast("发票抬头不能为空");
		} else {
			// Hides the soft keyboard before the progress indicator appears.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);

			showProgress("正在提交...", false, null);
			UserInfo loginUser = AppPreferences.getLoginUser();
			// The title is written into the same invoice that onSuccess later returns to the
			// caller.
			invoice.title = content;
			// mode was fixed in onCreate, so only 1 or 2 can reach here.
			if (mode == 1) {
				invoiceApi.addInvoice(loginUser.uuid, loginUser.token, invoice,
						new SaveCallback());
			} else if (mode == 2) {
				invoiceApi.editInvoice(loginUser.uuid, loginUser.token,
						invoice, new SaveCallback());
			}
		}
	}

	/**
	 * Both are set once in onCreate. actionDone and SaveCallback read them later.
	 */
	int mode;
	Invoice invoice;

	private class SaveCallback extends TaskManager.SimpleTaskCallback<Void> {

		@Override
		public void onError2(BaseException error) {
			hideProgress();
			handleException(error);
		}

		@Override
		public void onSuccess(Void data) {
			hideProgress();
			Intent resultData = new Intent();
			// The caller gets back the invoice with its new title under "data".
			resultData.putExtra("data", invoice);
			setResult(RESULT_OK, resultData);
			finish();
		}

	}
}
