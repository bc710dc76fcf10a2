/*
 * Shows the logged-in user's saved addresses by filling in the hooks of ProfileListActivity: how a
 * row looks, where data comes from and what tapping a row does. Before the first fetch, rows come
 * from the adapter's cached page. A refresh asks the adapter for the whole list using the login
 * user's uuid and token, and hands back the base class's page callback. Tapping a row opens
 * CommAddressEditActivity in edit mode with request code 18, and the add button opens it in create
 * mode with 17. A long press asks for confirmation before AddressDeleteClickListener is given the
 * item.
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
import cn.veldero.trip.entity.Address;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CommAddressesActivity extends
		ProfileListActivity<Address> {

	@Override
	protected View getItemView(LayoutInflater inflater, Address item, int i,
			View view, ViewGroup viewgroup) {
		// A new view is inflated and its holder injected only when there is no recycled view.
		// Otherwise the holder saved in the view's tag is reused, so the views are not looked up
		// again.
		AddressViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_comm_address_list_item,
					null);
			holder = new AddressViewHolder();
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (AddressViewHolder) view.getTag();
		}

		// only the last row shows the bottom divider
		if (i == getItemCount() - 1) {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			holder.bottomDivider.setVisibility(View.INVISIBLE);
		}

		// the first row's top divider spans the full width, the others are indented
		if (i != 0) {
			// Both branches set the margin because a recycled view keeps the margin from its last
			// position. For example, a view that was row 3 and is reused as row 0 must have its
			// margin reset to 0.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.topDivider.getLayoutParams();
			lp.leftMargin = getResources().getDimensionPixelSize(
					R.dimen.activity_horizontal_margin);
			holder.topDivider.setLayoutParams(lp);
		} else {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.topDivider.getLayoutParams();
			lp.leftMargin = 0;
			holder.topDivider.setLayoutParams(lp);
		}

		holder.nameText.setText(item.receiver_name);
		holder.phoneText.setText(item.mobile_phone);
		// District and detail are joined with no separator between them.
		holder.addressText.setText(item.addr_district+item.addr_detail);
		holder.zipText.setText(item.zip);

		return view;
	}
	
	class AddressViewHolder {
		@ViewInject(R.id.top_divider)
		View topDivider;
		@ViewInject(R.id.bottom_divider)
		View bottomDivider;
		
		@ViewInject(R.id.tv_name)
		TextView nameText;
		@ViewInject(R.id.tv_phone)
		TextView phoneText;
		@ViewInject(R.id.tv_addr)
		TextView addressText;
		@ViewInject(R.id.tv_zip)
		TextView zipText;
	}

	@Override
	protected void requestData(int page, int pageStartTime, BasePullToRefreshActivity<Address>.PageCallback callback) {
		// page and pageStartTime are ignored, so each refresh asks for the full list, never a
		// single page.
		UserInfo loginUser = AppPreferences.getLoginUser();
		adapter.fetchAddresses(loginUser.uuid, loginUser.token, callback);
	}

	@Override
	protected void onItemClick(Address item, AdapterView<?> adapterview,
			View view, int i, long l) {
		// type 2: edit an existing address
		Intent intent = new Intent(this, CommAddressEditActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("data", item);
		startActivityForResult(intent, 18);
	}

	@Override
	protected void onItemLongClick(Address item,
			AdapterView<?> adapterview, View view, int i, long l) {
		SimpleDialog dialog = new SimpleDialog(this);
		dialog.setDialogTitle("提示");
		dialog.setContent("删除常用地址\"" + item.receiver_name + "\"?");
		// Cancel has no listener. Confirm passes the item and its row index to
		// AddressDeleteClickListener.
		dialog.setButtons("取消", null, "确定", new AddressDeleteClickListener(this, item, i));
		dialog.show();
	}

	@Override
	protected List<Address> getInitialData() {
		UserInfo loginUser = AppPreferences.getLoginUser();
		PageData<Address> data = adapter
				.getCachedAddresses(loginUser.uuid, loginUser.token);
		// Null when nothing is cached for this user.
		return data != null ? data.list : null;
	}

	@Override
	protected String getTitleText() {
		return "常用地址管理";
	}

	@Override
	protected void onAddClick() {
		// type 1: create a new address
		Intent intent = new Intent(this, CommAddressEditActivity.class);
		intent.putExtra("type", 1);
		startActivityForResult(intent, 17);
	}


}
