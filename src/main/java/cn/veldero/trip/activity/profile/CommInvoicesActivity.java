/*
 * Shows the logged-in user's invoice titles, one text line per row, by filling in the hooks of
 * ProfileListActivity. Before the first fetch, rows come from the adapter's cached invoice page. A
 * refresh asks the adapter for the whole list with the login user's uuid and token, and hands back
 * the base class's page callback. Tapping a row opens CommInvoiceEditActivity in edit mode with
 * request code 18, and the add button opens it in create mode with 17. A long press shows a
 * confirm dialog, and confirming passes the item and its position to InvoiceDeleteListener.
 */
package cn.veldero.trip.activity.profile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.BasePullToRefreshActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.entity.Invoice;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CommInvoicesActivity extends ProfileListActivity<Invoice> {

	@Override
	protected View getItemView(LayoutInflater inflater, Invoice item, int i,
			View view, ViewGroup viewgroup) {
		ItemHolder holder;
		// A row is inflated and injected only when there is no recycled view. A reused view gets
		// its holder back from the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_comm_invoice_list_item,
					null);
			holder = new ItemHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ItemHolder) view.getTag();
		}

		// only the last row shows the bottom divider
		if (i == getItemCount() - 1) {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			holder.bottomDivider.setVisibility(View.INVISIBLE);
		}

		// the first row's top divider spans the full width, the others are indented
		if (i != 0) {
			// The margin is set in both branches because a recycled view keeps its old margin. A
			// view that was row 2 and is shown again as row 0 must go back to 0.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.topDivider
					.getLayoutParams();
			lp.leftMargin = getResources().getDimensionPixelSize(
					R.dimen.activity_horizontal_margin);
			holder.topDivider.setLayoutParams(lp);
		} else {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.topDivider
					.getLayoutParams();
			lp.leftMargin = 0;
			holder.topDivider.setLayoutParams(lp);
		}

		// A row shows only the title field of the invoice.
		holder.titleText.setText(item.title);

		return view;
	}

	class ItemHolder {
		@ViewInject(R.id.top_divider)
		View topDivider;
		@ViewInject(R.id.bottom_divider)
		View bottomDivider;

		@ViewInject(R.id.textview)
		TextView titleText;
	}

	@Override
	protected void requestData(int page, int pageStartTime, BasePullToRefreshActivity<Invoice>.PageCallback callback) {
		UserInfo loginUser = AppPreferences.getLoginUser();
		// page and pageStartTime are not sent, so each refresh loads the complete list.
		this.adapter.fetchInvoices(loginUser.uuid, loginUser.token, callback);
	}

	@Override
	protected void onItemClick(Invoice item, AdapterView<?> adapterview,
			View view, int i, long l) {
		// type 2: edit an existing invoice title
		Intent intent = new Intent(this, CommInvoiceEditActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("data", item);
		startActivityForResult(intent, 18);
	}

	@Override
	protected void onItemLongClick(Invoice item, AdapterView<?> adapterview,
			View view, int i, long l) {
		SimpleDialog dialog = new SimpleDialog(this);
		dialog.setDialogTitle("提示");
		dialog.setContent("删除发票抬头\"" + item.title + "\"?");
		// Cancel has no listener. Confirm passes the item and its row index to
		// InvoiceDeleteListener.
		dialog.setButtons("取消", null, "确定", new InvoiceDeleteListener(this, item,
				i));
		dialog.show();
	}

	@Override
	protected List<Invoice> getInitialData() {
		UserInfo loginUser = AppPreferences.getLoginUser();
		PageData<Invoice> data = adapter
				.getCachedInvoices(loginUser.uuid, loginUser.token);
		// Null when no cached page exists for this user.
		return data != null ? data.list : null;
	}

	@Override
	protected String getTitleText() {
		return "常用发票管理";
	}

	@Override
	protected void onAddClick() {
		// type 1: create a new invoice title
		Intent intent = new Intent(this, CommInvoiceEditActivity.class);
		intent.putExtra("type", 1);
		startActivityForResult(intent, 17);
	}

}
