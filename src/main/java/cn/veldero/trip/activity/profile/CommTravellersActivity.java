/*
 * Shows the logged-in user's frequent travellers as a pull-to-refresh list, one row per traveller
 * with name and passport number. Cached travellers come first from getInitialData, and requestData
 * then fetches the list through `adapter`, both keyed by the user's uuid and token. Tapping a row
 * opens CommTravellerEditActivity in edit mode (type 2, request 18), and the add action opens it
 * in create mode (type 1, request 17). A long press asks for confirmation, and only the confirm
 * button carries a TravellerDeleteListener, which is given the traveller and its position.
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
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CommTravellersActivity extends
		ProfileListActivity<Traveller> {

	/**
	 * Holds the row's injected views so a recycled row does not look them up again.
	 */
	class TravellerHolder {
		@ViewInject(R.id.tv_name)
		TextView nameView;

		@ViewInject(R.id.tv_passport)
		TextView passportView;

		@ViewInject(R.id.top_divider)
		View topDivider;

		@ViewInject(R.id.bottom_divider)
		View bottomDivider;
	}

	@Override
	protected View getItemView(LayoutInflater layoutInflater,
			Traveller traveller, int position, View convertView, ViewGroup parent) {
		TravellerHolder viewHolder;
		// A fresh row is inflated only when there is no recycled view, and its holder is stored as
		// the tag, so every view this method returns carries a TravellerHolder.
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.activity_comm_traveller_list_item, null);
			viewHolder = new TravellerHolder();
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TravellerHolder) convertView.getTag();
		}
		// Only the last row shows its bottom divider; with 3 items that is position 2. INVISIBLE
		// keeps the divider's space on the other rows.
		if(position == this.getItemCount() - 1){
			viewHolder.bottomDivider.setVisibility(View.VISIBLE);
		} else {
			viewHolder.bottomDivider.setVisibility(View.INVISIBLE);
		}
		
		// The first row's top divider runs full width, and later rows are indented by the
		// horizontal margin. Both branches set the margin because a recycled row keeps whatever
		// margin it had before. The cast requires the divider to sit in a LinearLayout.
		if(position != 0){
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.topDivider.getLayoutParams();
			lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
			viewHolder.topDivider.setLayoutParams(lp);
		} else {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.topDivider.getLayoutParams();
			lp.leftMargin = 0;
			viewHolder.topDivider.setLayoutParams(lp);
		}
		
		viewHolder.nameView.setText(traveller.name_zh);
		viewHolder.passportView.setText(traveller.passport_no);
		
		return convertView;
	}

	@Override
	protected void requestData(int pageIndex, int pageSize,
			BasePullToRefreshActivity<Traveller>.PageCallback arg2) {
		// The page arguments are not used, so each request fetches the whole traveller list for
		// the logged-in user.
		UserInfo user = AppPreferences.getLoginUser();
		adapter.fetchTravellers(user.uuid, user.token, arg2);
	}

	@Override
	protected void onItemClick(Traveller itemData, AdapterView<?> parent,
			View view, int position, long id) {
		Intent intent = new Intent(this, CommTravellerEditActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("data", itemData);
		startActivityForResult(intent, 18);
	}

	@Override
	protected void onItemLongClick(Traveller traveller, AdapterView<?> arg1,
			View arg2, int position, long arg4) {
		SimpleDialog dialog = new SimpleDialog(this);
		dialog.setDialogTitle("提示");
		dialog.setContent("删除常用旅客\"" + traveller.name_zh + "\"?");
		// Only the confirm button gets a listener; it receives the row position along with the
		// traveller.
		dialog.setButtons("取消", null, "确定", new TravellerDeleteListener(this,
				traveller, position));
		dialog.show();
	}

	@Override
	protected List<Traveller> getInitialData() {
		UserInfo user = AppPreferences.getLoginUser();
		PageData<Traveller> data = adapter.getCachedTravellers(user.uuid,
				user.token);

		// Yields null when nothing is cached for this user.
		return data != null ? data.list : null;
	}

	@Override
	protected String getTitleText() {
		return "常用旅客管理";
	}

	@Override
	protected void onAddClick() {
		Intent intent = new Intent(this, CommTravellerEditActivity.class);
		intent.putExtra("type", 1);
		startActivityForResult(intent, 17);
	}

}
