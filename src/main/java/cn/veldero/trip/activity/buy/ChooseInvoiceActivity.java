/*
 * Shows the user's saved invoice titles and returns one title to the caller as a string under
 * "data". onCreate loads the list through CommApi behind a progress dialog, and InvoiceCallback
 * replaces invoices and refreshes the adapter. The add button opens the invoice editor; when it
 * returns OK, the new invoice's title goes straight back and this screen closes. The done button
 * returns the selected title if there is one, and otherwise just closes.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.profile.CommInvoiceEditActivity;
import cn.veldero.trip.api.CommApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.Invoice;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class ChooseInvoiceActivity extends BaseTripActivity {
	
	ArrayList<Invoice> invoices;
	
	/**
	 * getView compares rows with this using equals to mark the checked row, and actionDone returns
	 * its title when it is not null.
	 */
	Invoice selectedInvoice;
	
	@ViewInject(R.id.comm_txt_title)
	TextView titleView;

	@ViewInject(R.id.comm_txt_btn_right)
	TextView rightButton;

	@ViewInject(R.id.list)
	ListView listView;

	InvoiceAdapter adapter;

	CommApi invoiceService;

	@OnClick(R.id.comm_txt_btn_right)
	void actionAdd(View view) {
		Intent intent = new Intent(this, CommInvoiceEditActivity.class);
		intent.putExtra("type", 1);
		// The request code is 16, but onActivityResult accepts any OK result whatever its code.
		startActivityForResult(intent, 16);
	}

	@OnClick(R.id.comm_txt_btn_right_2)
	void actionDone(View view) {
		// With nothing selected the screen closes without calling setResult, so the caller gets
		// Android's default RESULT_CANCELED.
		if(selectedInvoice != null){
			Intent intent = new Intent();
			intent.putExtra("data", selectedInvoice.title);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			finish();
		}
	}
	
	@OnClick(R.id.comm_txt_btn_left)
	void actionBack(View view){
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			Intent intent = new Intent();
			// The returned intent must carry a Serializable Invoice under "data". Only its title
			// is passed on, matching what actionDone returns.
			Invoice invoice = (Invoice) data.getSerializableExtra("data");
			intent.putExtra("data", invoice.title);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_invoice);
		ViewUtils.inject(this);
		
		titleView.setText("常用发票抬头");
		rightButton.setText("添加");
		rightButton.setVisibility(View.VISIBLE);

		invoices = new ArrayList<Invoice>();
		invoiceService = new CommApi();
		adapter = new InvoiceAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InvoiceItemClickListener(ChooseInvoiceActivity.this));

		final UserInfo info = AppPreferences.getLoginUser();
		// The progress dialog shown here is hidden in both branches of InvoiceCallback.
		showProgress("加载中...", false, null);
		invoiceService.fetchInvoices(info.uuid, info.token, new InvoiceCallback());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		invoiceService.cancel();
	}

	class InvoiceAdapter extends BaseAdapter{
		final ChooseInvoiceActivity activity = ChooseInvoiceActivity.this;
		
		LayoutInflater inflater;
		
		public InvoiceAdapter() {
			super();
			this.inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return invoices.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns the position itself, not the Invoice, so rows have to be looked up
			// in invoices by index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the traveller row holder and layout. The passport line is hidden below
			// because an invoice shows only a title.
			ChooseTravellerActivity.TravellerViewHolder holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_comminfo_choose_item, null);
				holder = new ChooseTravellerActivity.TravellerViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (ChooseTravellerActivity.TravellerViewHolder) convertView.getTag();
			}

			// The top divider shows only on the first row and the middle divider on every other
			// row. With a single row, position 0 is also the last row, so it shows both the top
			// and bottom dividers.
			if (position == 0) {
				holder.topDivider.setVisibility(View.VISIBLE);
				holder.middleDivider.setVisibility(View.GONE);
			} else {
				holder.middleDivider.setVisibility(View.VISIBLE);
				holder.topDivider.setVisibility(View.GONE);
			}

			// 最后一个选项
			if (position == getCount() - 1) {
				holder.bottomDivider.setVisibility(View.VISIBLE);
			} else {
				holder.bottomDivider.setVisibility(View.GONE);
			}

			holder.passportView.setVisibility(View.GONE);

			Invoice data = invoices.get(position);

			if (data.equals(selectedInvoice)) {
				holder.checkedImage.setImageResource(R.drawable.icon_choose_item_checked);
			} else {
				holder.checkedImage.setImageResource(R.drawable.icon_choose_item_unchecked);
			}

			holder.nameView.setText(data.title);
			// Each bind creates a new listener tied to this row's invoice, so a recycled row edits
			// the invoice it now shows.
			holder.editLayout.setOnClickListener(new InvoiceEditClickListener(this, data));

			return convertView;
		}
	
	}
	
	class InvoiceCallback extends SimpleTaskCallback<PageData<Invoice>>{

		@Override
		public void onError2(BaseException e) {
			hideProgress();
			handleException(e);
		}

		@Override
		public void onSuccess(PageData<Invoice> t) {
			hideProgress();
			
			invoices.clear();
			// The list is replaced rather than appended to, so loading again never duplicates
			// rows.
			invoices.addAll(t.list);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	
}
