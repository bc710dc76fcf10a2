/*
 * Lets the user pick travellers from their saved list and returns the picks to the caller. The
 * caller passes the required number under "count" and the current picks under "checkeditem".
 * onCreate copies the picks into selectedTravellers and fetches the saved list, and
 * TravellerCallback replaces travellers and drops any pick no longer in the list. A result with
 * request code 16 fetches the whole list again. A result with code 17 replaces an edited traveller
 * where it stands. The done button returns selectedTravellers under "data" whatever its size.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager.SimpleTaskCallback;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.profile.CommTravellerEditActivity;
import cn.veldero.trip.api.CommApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.Traveller;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.entity.comm.PageData;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Iterator;

public class ChooseTravellerActivity extends BaseTripActivity {

	CommApi travellerService;

	/**
	 * The number the caller asks for. It appears only in the label and is not enforced anywhere in
	 * this class.
	 */
	int requiredCount;

	@ViewInject(R.id.comm_txt_title)
	TextView titleView;

	@ViewInject(R.id.comm_txt_btn_right)
	TextView rightButton;
	@ViewInject(R.id.tv_left)
	TextView leftCountView;
	@ViewInject(R.id.tv_right)
	TextView rightCountView;

	@ViewInject(R.id.list)
	ListView listView;

	ArrayList<Traveller> travellers;
	ArrayList<Traveller> selectedTravellers;
	TravellerAdapter adapter;

	/**
	 * Builds both labels from current state: required 3 with 1 picked shows 应选3人 and 已选1人. Within
	 * this class only onCreate calls it, so later changes to the selection do not update the
	 * labels.
	 */
	final void updateCountLabels() {
		leftCountView.setText(String.format("应选%d人", requiredCount));
		rightCountView.setText(String.format("已选%d人", selectedTravellers.size()));
	}

	@OnClick(R.id.comm_txt_btn_right)
	void actionAdd(View view) {
		Intent intent = new Intent(this, CommTravellerEditActivity.class);
		intent.putExtra("type", 1);
		// Request code 16 marks the add flow. onActivityResult answers it by fetching the list
		// again instead of inserting the returned traveller.
		startActivityForResult(intent, 16);
	}

	@OnClick(R.id.comm_txt_btn_left)
	void actionBack(View view) {
		finish();
	}
	
	@OnClick(R.id.comm_txt_btn_right_2)
	void actionDone(View view){
		Intent intent = new Intent();
		intent.putExtra("data", selectedTravellers);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// An OK result must carry extras with a "data" entry. It is read before the request
			// code is checked, even though the code 16 branch does not use it.
			Traveller traveller = (Traveller) (bundle.getSerializable("data"));
			if (requestCode == 16) {
				final UserInfo info = AppPreferences.getLoginUser();
				showProgress("加载中...", false, null);
				travellerService.fetchTravellers(info.uuid, info.token, new TravellerCallback());
			} else if (requestCode == 17) {

				// A picked traveller that was edited is removed and added again, so the selection
				// holds the new object. This moves it to the end of the list. The match depends on
				// Traveller.equals treating the edited copy as the same traveller.
				if (selectedTravellers.contains(traveller)) {
					selectedTravellers.remove(traveller);
					selectedTravellers.add(traveller);
				}

				// The edited traveller has to match an entry in travellers. Otherwise indexOf
				// gives -1 and set throws IndexOutOfBoundsException.
				int index = travellers.indexOf(traveller);
				travellers.set(index, traveller);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_traveller);
		ViewUtils.inject(this);

		Bundle bundle = getIntent().getExtras();
		// getInt gives 0 when "count" is absent. "checkeditem" has to be present, because its
		// value is passed straight to addAll below.
		requiredCount = bundle.getInt("count");
		ArrayList<Traveller> alreadyChoosed = (ArrayList<Traveller>) bundle
				.getSerializable("checkeditem");

		titleView.setText("常用旅客信息");
		rightButton.setText("添加");
		rightButton.setVisibility(View.VISIBLE);

		travellerService = new CommApi();
		travellers = new ArrayList<Traveller>();
		selectedTravellers = new ArrayList<Traveller>();
		selectedTravellers.addAll(alreadyChoosed);

		adapter = new TravellerAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChooseTravellerItemClickListener(ChooseTravellerActivity.this));

		final UserInfo info = AppPreferences.getLoginUser();
		showProgress("加载中...", false, null);
		travellerService.fetchTravellers(info.uuid, info.token, new TravellerCallback());
		// Runs right after the fetch starts, so the picked count reflects the caller's list, not
		// the pruning done later in TravellerCallback.
		updateCountLabels();
	}

	/**
	 * Public and static so that ChooseInvoiceActivity can build its rows with the same holder and
	 * layout.
	 */
	static public class TravellerViewHolder {
		@ViewInject(R.id.divider_top)
		public View topDivider;
		@ViewInject(R.id.divider_middle)
		public View middleDivider;
		@ViewInject(R.id.divider_bottom)
		public View bottomDivider;
		@ViewInject(R.id.imgv_checked)
		public ImageView checkedImage;
		@ViewInject(R.id.textview1)
		public TextView nameView;
		@ViewInject(R.id.textview2)
		public TextView passportView;
		@ViewInject(R.id.layout_edit)
		public View editLayout;
	}

	class TravellerAdapter extends BaseAdapter {
		final ChooseTravellerActivity activity = ChooseTravellerActivity.this;
		LayoutInflater inflater;

		public TravellerAdapter() {
			super();
			this.inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return travellers.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the Traveller, so rows are looked up in travellers
			// by index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TravellerViewHolder holder = null;

			if (convertView == null) {
				holder = new TravellerViewHolder();
				convertView = inflater.inflate(R.layout.activity_comminfo_choose_item, null);
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (TravellerViewHolder) convertView.getTag();
			}

			// Follows the same divider rules as the invoice list: top divider on the first row,
			// middle divider on all others, bottom divider on the last.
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

			Traveller traveller = travellers.get(position);
			
			// The tick is set again from selectedTravellers on every bind, using Traveller.equals,
			// so recycled rows show the right state.
			boolean checked = selectedTravellers.contains(traveller);
			holder.checkedImage.setImageResource(checked? R.drawable.icon_choose_item_checked : R.drawable.icon_choose_item_unchecked);
			holder.nameView.setText(traveller.name_zh);
			holder.passportView.setText(String.format("护照号: %s", traveller.passport_no));
			// Each bind creates a new listener for this row's traveller, so a recycled row edits
			// the traveller it now shows.
			holder.editLayout.setOnClickListener(new ChooseTravellerEditListener(this, traveller));

			return convertView;
		}
	}
	
	class TravellerCallback extends SimpleTaskCallback<PageData<Traveller>> {
		@Override
		public void onError2(BaseException e) {
			hideProgress();
			handleException(e);
		}

		@Override
		public void onSuccess(PageData<Traveller> t) {
			hideProgress();
			
			travellers.clear();
			// The saved list is replaced, not merged, so the same traveller never appears twice.
			travellers.addAll(t.list);
			
			// 如果删除，则更新
			Iterator<Traveller> iterator = selectedTravellers.iterator();
			while(iterator.hasNext()){
				Traveller traveller = iterator.next();
				// An Iterator is used so picks can be removed during the loop without a
				// ConcurrentModificationException. For example, 3 picks with one no longer in the
				// saved list leaves 2. The count label is not redrawn here.
				if(!travellers.contains(traveller)){
					iterator.remove();
				}
			}
			
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		travellerService.cancel();
	}

}
