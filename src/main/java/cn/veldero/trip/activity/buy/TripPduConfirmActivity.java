/*
 * Shows the order form for one product schedule on one date, lets the user set traveller,
 * single-room, insurance and visa counts, and passes the result to TripPduOrderSubmitActivity.
 * onCreate reads sch_id, pdu_id, book_date and pdu_name and calls loadData, which fetches a
 * TripPduInfo4Order through OrderApi; on success showOrderInfo fills prices, sets default counts
 * and attaches both adapters. Traveller and single-room counts live only as text in their
 * TextViews and are parsed back when needed, while add-on counts sit on the Insurance and Visa
 * objects shared by orderInfo's lists and the adapters. Each count change ends in updateTotal.
 */
package cn.veldero.trip.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.dialog.SimpleDialog;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.api.OrderApi;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.Insurance;
import cn.veldero.trip.entity.TripPduInfo4Order;
import cn.veldero.trip.entity.Visa;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class TripPduConfirmActivity extends BaseTripActivity {

	@ViewInject(R.id.comm_txt_title)
	TextView titleText;
	@ViewInject(R.id.tv_fail)
	TextView failText;
	@ViewInject(R.id.layout_fail)
	View failLayout;
	@ViewInject(R.id.layout_bottom)
	View bottomLayout;

	@ViewInject(R.id.scrollview)
	ScrollView scrollView;

	@ViewInject(R.id.tv_pdu_name)
	TextView pduNameText;
	@ViewInject(R.id.tv_date)
	TextView dateText;

	@ViewInject(R.id.tv_adult_price)
	TextView adultPriceText;
	@ViewInject(R.id.tv_child_price)
	TextView childPriceText;
	@ViewInject(R.id.tv_money)
	TextView moneyText;

	@ViewInject(R.id.tv_adult_count)
	TextView adultCountText;
	@ViewInject(R.id.tv_child_count)
	TextView childCountText;
	@ViewInject(R.id.btn_adult_minus)
	ImageButton adultMinusButton;

	@ViewInject(R.id.btn_child_minus)
	ImageButton childMinusButton;

	@ViewInject(R.id.layout_singleroom)
	View singleRoomLayout;

	@ViewInject(R.id.tv_singleroom_price)
	TextView singleRoomPriceText;
	@ViewInject(R.id.tv_singleroom_count)
	TextView singleRoomCountText;

	@ViewInject(R.id.btn_singleroom_minus)
	ImageButton singleRoomMinusButton;

	@ViewInject(R.id.list_insure)
	ListView insureList;
	@ViewInject(R.id.layout_insure)
	View insureLayout;

	@ViewInject(R.id.layout_visa)
	View visaLayout;
	@ViewInject(R.id.list_visa)
	ListView visaList;

	@ViewInject(R.id.layout_addition)
	View additionLayout;

	/**
	 * Row holder shared by both adapters; ViewUtils.inject fills it from one inflated
	 * activity_trip_pdu_confirm_item row, which then keeps it as its tag.
	 */
	class ItemHolder {
		@ViewInject(R.id.tv_divider)
		public TextView dividerText;
		@ViewInject(R.id.btn_minus)
		public ImageButton minusButton;
		@ViewInject(R.id.btn_plus)
		public ImageButton plusButton;
		@ViewInject(R.id.tv_count)
		public TextView countText;
		@ViewInject(R.id.tv_des)
		public TextView descriptionText;
		@ViewInject(R.id.tv_content)
		public TextView contentText;
		@ViewInject(R.id.tv_price)
		public TextView priceText;
	}

	@OnClick(R.id.btn_back)
	void actionBack(View View) {
		this.finish();
	}

	@OnClick({ R.id.btn_child_minus, R.id.btn_child_plus, R.id.btn_adult_minus, R.id.btn_adult_plus, R.id.btn_singleroom_minus, R.id.btn_singleroom_plus })
	void actionButtons(View view) {
		int count;
		switch (view.getId()) {
		case R.id.btn_adult_minus:// reduce one
			count = Integer.valueOf(this.adultCountText.getText().toString());
			count--;
			count = Math.max(0, count);
			this.adultCountText.setText(String.valueOf(count));
			if (count == 0) {
				adultMinusButton.setEnabled(false);
			}
			break;
		case R.id.btn_adult_plus:
			count = Integer.valueOf(this.adultCountText.getText().toString());
			count++;
			this.adultCountText.setText(String.valueOf(count));
			adultMinusButton.setEnabled(true);
			break;

		case R.id.btn_child_minus:
			count = Integer.valueOf(this.childCountText.getText().toString());
			count--;
			count = Math.max(0, count);
			this.childCountText.setText(String.valueOf(count));
			if (count == 0) {
				childMinusButton.setEnabled(false);
			}
			break;
		case R.id.btn_child_plus:
			count = Integer.valueOf(this.childCountText.getText().toString());
			count++;
			this.childCountText.setText(String.valueOf(count));
			childMinusButton.setEnabled(true);
			break;

		case R.id.btn_singleroom_minus:
			count = Integer.valueOf(this.singleRoomCountText.getText().toString());
			count--;
			count = Math.max(0, count);
			this.singleRoomCountText.setText(String.valueOf(count));
			if (count == 0) {
				singleRoomMinusButton.setEnabled(false);
			}
			break;
		case R.id.btn_singleroom_plus:
			count = Integer.valueOf(this.singleRoomCountText.getText().toString());
			count++;
			this.singleRoomCountText.setText(String.valueOf(count));
			singleRoomMinusButton.setEnabled(true);
			break;
		}

		this.updateTotal();

	}

	/**
	 * Adds one to the row's Insurance object, which is the same object held in
	 * orderInfo.insure_list, so updateTotal and actionConfirm see the change. The list's current
	 * adapter is then refreshed so rows redraw their counts and minus-button states.
	 */
	class InsurancePlusListener implements View.OnClickListener {

		Insurance insurance;

		public InsurancePlusListener(InsuranceAdapter adapter, Insurance insurance) {
			try {
				this.insurance = insurance;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void onClick(View view) {
			this.insurance.count++;

			InsuranceAdapter dapter = (InsuranceAdapter) insureList.getAdapter();
			dapter.notifyDataSetChanged();
			updateTotal();
		}
	}

	/**
	 * Subtracts one from the shared Insurance object, clamping at 0, then redraws the rows and the
	 * total.
	 */
	class InsuranceMinusListener implements View.OnClickListener {

		Insurance insurance;

		public InsuranceMinusListener(InsuranceAdapter adapter, Insurance insurance) {
			try {
				this.insurance = insurance;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onClick(View view) {
			this.insurance.count--;

			if (this.insurance.count < 0) {
				this.insurance.count = 0;
			}

			InsuranceAdapter dapter = (InsuranceAdapter) insureList.getAdapter();
			dapter.notifyDataSetChanged();
			updateTotal();
		}
	}

	/**
	 * Opens a dismissable dialog titled with the insurance name and showing its des1 text.
	 */
	class InsuranceDescListener implements View.OnClickListener {

		Insurance insurance;

		public InsuranceDescListener(InsuranceAdapter adapter, Insurance insurance) {

			try {
				this.insurance = insurance;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void onClick(View view) {
			TripPduConfirmActivity.this.showAlertMessage(true, insurance.name, insurance.des1, "确认");

		}
	}

	/**
	 * Adds one to the shared Visa object held in orderInfo.visa_list, then redraws the visa rows
	 * and the total.
	 */
	class VisaPlusListener implements View.OnClickListener {

		Visa visa;

		public VisaPlusListener(VisaAdapter adapter, Visa visa) {
			try {
				this.visa = visa;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public void onClick(View view) {
			this.visa.count++;

			VisaAdapter dapter = (VisaAdapter) visaList.getAdapter();
			dapter.notifyDataSetChanged();
			updateTotal();
		}
	}

	/**
	 * Subtracts one from the shared Visa object, clamping at 0, then redraws the visa rows and the
	 * total.
	 */
	class VisaMinusListener implements View.OnClickListener {

		Visa visa;

		public VisaMinusListener(VisaAdapter adapter, Visa visa) {
			try {
				this.visa = visa;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onClick(View view) {
			this.visa.count--;

			if (this.visa.count < 0) {
				this.visa.count = 0;
			}

			VisaAdapter dapter = (VisaAdapter) visaList.getAdapter();
			dapter.notifyDataSetChanged();
			updateTotal();
		}
	}

	/**
	 * Lists the insurance options. The constructor copies the element references from
	 * orderInfo.insure_list, so it must be built after orderInfo is set, and count changes made
	 * through its rows reach the activity.
	 */
	class InsuranceAdapter extends BaseAdapter {
		final TripPduConfirmActivity activity = TripPduConfirmActivity.this;

		ArrayList<Insurance> insurances = new ArrayList<Insurance>();
		boolean enabled = true;

		public InsuranceAdapter() {

			if (!ValidationUtils.isEmpty2(TripPduConfirmActivity.this.orderInfo.insure_list)) {
				this.insurances.addAll(TripPduConfirmActivity.this.orderInfo.insure_list);
			}

		}

		@Override
		public int getCount() {
			return insurances.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ItemHolder holder = null;
			// New rows are inflated and injected once; recycled rows reuse the holder stored in
			// their tag.
			if (view == null) {
				view = TripPduConfirmActivity.this.inflater.inflate(R.layout.activity_trip_pdu_confirm_item, null);
				holder = new ItemHolder();
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			} else {
				// restore
				holder = (ItemHolder) view.getTag();
			}

			Insurance insurance = insurances.get(position);
			holder.countText.setText(String.valueOf(insurance.count));
			// The minus button is enabled only while the count is above 0.
			if (insurance.count > 0) {
				holder.minusButton.setEnabled(true);
			} else {
				holder.minusButton.setEnabled(false);
			}

			holder.contentText.setText(insurance.name);
			holder.priceText.setText("￥" + insurance.price);

			// Listeners are replaced on every bind, so a recycled row always acts on the item now
			// at its position.
			holder.minusButton.setOnClickListener(new InsuranceMinusListener(this, insurance));
			holder.plusButton.setOnClickListener(new InsurancePlusListener(this, insurance));
			holder.descriptionText.setOnClickListener(new InsuranceDescListener(this, insurance));
			return view;
		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Works like InsuranceAdapter over orderInfo.visa_list, except that rows hide the description
	 * and divider and set no description listener.
	 */
	class VisaAdapter extends BaseAdapter {
		final TripPduConfirmActivity activity = TripPduConfirmActivity.this;

		ArrayList<Visa> visas = new ArrayList<Visa>();
		boolean enabled = true;

		public VisaAdapter() {

			if (!ValidationUtils.isEmpty2((TripPduConfirmActivity.this.orderInfo.visa_list))) {
				this.visas.addAll(TripPduConfirmActivity.this.orderInfo.visa_list);
			}

		}

		@Override
		public int getCount() {
			return visas.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ItemHolder holder = null;
			if (view == null) {
				view = TripPduConfirmActivity.this.inflater.inflate(R.layout.activity_trip_pdu_confirm_item, null);
				holder = new ItemHolder();
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			} else {
				// restore
				holder = (ItemHolder) view.getTag();
			}

			Visa visa = visas.get(position);
			holder.countText.setText(String.valueOf(visa.count));
			if (visa.count > 0) {
				holder.minusButton.setEnabled(true);
			} else {
				holder.minusButton.setEnabled(false);
			}

			holder.contentText.setText(visa.name);
			holder.priceText.setText("￥" + visa.price);

			holder.minusButton.setOnClickListener(new VisaMinusListener(this, visa));
			holder.plusButton.setOnClickListener(new VisaPlusListener(this, visa));
			holder.descriptionText.setVisibility(View.INVISIBLE);
			holder.dividerText.setVisibility(View.INVISIBLE);
			return view;
		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.btn_confirm)
	void actionConfirm(View view) {

		// Login comes first; a logged-out user is sent to login and nothing is validated or
		// submitted.
		if (!AppPreferences.isLogin()) {
			LoginActivity.startLogin(this);
		} else {
			// validate
			if (this.orderInfo != null) {
				// At least one adult or child is required, read from the counter texts.
				int adultCount = Integer.valueOf(this.adultCountText.getText().toString());
				int childCount = Integer.valueOf(this.childCountText.getText().toString());
				int totalCount = adultCount + childCount;
				if (totalCount <= 0) {
					this.showToast("请选择出行人数");
					return;
				} else {

					// the insurance and visa count should not be greater
					// than the number of travellers
					boolean breach = false;
					// Any single insurance or visa item whose count exceeds adults plus children
					// blocks submission: with 2 adults and 1 child, an item with count 4 is
					// rejected and one with 3 passes. Both lists are non-null here because
					// loadData replaced missing ones.
					for (Insurance insurance : orderInfo.insure_list) {
						if (insurance.count > totalCount) {
							breach = true;
							break;
						}
					}

					if (breach) {
						this.showToast("同类保险份数不能超过出行人数");
						return;
					} else {
						// check visa
						for (Visa visa : this.orderInfo.visa_list) {
							if (visa.count > totalCount) {
								breach = true;
								break;
							}
						}

						if (breach) {
							this.showToast("同类签证份数不能超过出行人数");
							return;
						}
					}

					// go to order submit page
					Intent intent = new Intent(this, TripPduOrderSubmitActivity.class);

					TripPduOrderSubmitActivity.Param param = new TripPduOrderSubmitActivity.Param();

					String insure = "";
					// Builds a pipe-separated "uuid-count" list of chosen items with a leading
					// pipe that is then cut: A with 2, B with 0 and C with 1 give "|A-2", then
					// "|A-2|C-1", then "A-2|C-1". No chosen item leaves an empty string.
					for (Insurance ins : this.orderInfo.insure_list) {
						if (ins.count > 0) {
							insure = String.format("%s|%s-%d", insure, ins.uuid, ins.count);
						}
					}

					if (insure.length() > 0) {
						insure = insure.substring(1); // trim the first splitter
					}

					String visa = "";
					// Visas are encoded in the same "uuid-count" format.
					for (Visa vs : this.orderInfo.visa_list) {
						if (vs.count > 0) {
							visa = String.format("%s|%s-%d", visa, vs.uuid, vs.count);
						}
					}

					if (visa.length() > 0) {
						visa = visa.substring(1);// trim the first splitter
					}

					int adultNum = Integer.valueOf(this.adultCountText.getText().toString());
					int childNum = Integer.valueOf(this.childCountText.getText().toString());

					param.pduId = this.pduId;
					param.adultCount = adultNum;
					param.childCount = childNum;
					param.roomNum = 0;
					param.startDate = this.bookDate;
					param.schId = this.schId;
					param.insureSelected = insure;
					param.visaSelected = visa;
					param.pduType = "1";
					// The main price covers only adults and children: adult price 1000, child
					// price 500, 2 adults and 1 child give 2500. totalPrice, read from the text
					// updateTotal last wrote, also includes single rooms, insurance and visas.
					param.mainPduTotalPrice = String.valueOf(adultNum * this.orderInfo.price_adult + this.orderInfo.price_child * childNum);
					param.singleRoomFee = String.valueOf(this.orderInfo.single_room_fee);
					param.singleRoomNum = this.singleRoomCountText.getText().toString();
					param.totalPrice = this.moneyText.getText().toString();
					param.pduName = pduName;
					intent.putExtra("param", param);
					this.startActivity(intent);

				}
			}
		}

	}

	OrderApi manager;
	String pduId;
	String pduName;
	String schId;
	String bookDate;

	/**
	 * Cached in onCreate for the adapters' getView.
	 */
	LayoutInflater inflater;

	/**
	 * Set only by a successful load; updateTotal, both adapters and actionConfirm read it, and its
	 * visa and insurance lists are non-null once loadData has stored it.
	 */
	TripPduInfo4Order orderInfo;

	@OnClick(R.id.btn_retry)
	void actionRetry(View v) {
		this.loadData();

	}

	/**
	 * Shows the title and the message in a dialog whose one button closes it.
	 */
	void showAlertMessage(boolean cancelable, String title, String message, String buttonText) {
		SimpleDialog dialog = new SimpleDialog(this);
		dialog.setDialogTitle(title).setContent(message).setSingleButton(buttonText, null);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	void loadData() {
		this.showProgress("", true, null);
		this.bottomLayout.setVisibility(View.INVISIBLE);
		this.scrollView.setVisibility(View.INVISIBLE);
		this.failLayout.setVisibility(View.INVISIBLE);
		// The request is keyed by the schedule, product and date received in onCreate. Content and
		// the bottom bar stay hidden until success; on failure only the fail view appears, and
		// btn_retry calls loadData again.
		this.manager.getTripPduInfo4Order(this.schId, this.pduId, this.bookDate, new HttpBaseCallback<TripPduInfo4Order>(this) {

			@Override
			public void onResult(boolean isSuccess, TripPduInfo4Order content, String msgInfo) {
				if (isSuccess) {
					TripPduConfirmActivity.this.orderInfo = content;
					// A missing visa or insurance list counts as an empty one in the total and the submit.
					if (content.visa_list == null) {
						content.visa_list = new ArrayList<Visa>();
					}
					if (content.insure_list == null) {
						content.insure_list = new ArrayList<Insurance>();
					}
					showOrderInfo();
					TripPduConfirmActivity.this.bottomLayout.setVisibility(View.VISIBLE);
					TripPduConfirmActivity.this.scrollView.setVisibility(View.VISIBLE);
				} else {// failure
					TripPduConfirmActivity.this.failLayout.setVisibility(View.VISIBLE);
				}

			}

		});
	}

	/**
	 * Fills the fixed fields and resets counters to 2 adults and 0 children, so a reload discards
	 * earlier choices. The single-room row appears only when its fee is above 0, each add-on list
	 * only when it has items, and the shared add-on section when either does; updateTotal runs
	 * last so the total matches the reset counters.
	 */
	void showOrderInfo() {
		this.pduNameText.setText(this.pduName);
		this.dateText.setText(this.bookDate);
		this.adultPriceText.setText("￥" + this.orderInfo.price_adult);
		this.childPriceText.setText("￥" + this.orderInfo.price_child);
		this.childCountText.setText("0");
		this.adultCountText.setText("2");
		childMinusButton.setEnabled(false);

		if (this.orderInfo.single_room_fee > 0) {
			this.singleRoomLayout.setVisibility(View.VISIBLE);
			this.singleRoomPriceText.setText("￥" + this.orderInfo.single_room_fee);
			this.singleRoomCountText.setText("0");
			singleRoomMinusButton.setEnabled(false);
		} else {
			this.singleRoomLayout.setVisibility(View.GONE);
		}

		// insure
		if (ValidationUtils.isEmpty2(this.orderInfo.insure_list)) {
			this.insureLayout.setVisibility(View.GONE);
		} else {
			insureLayout.setVisibility(View.VISIBLE);
			this.insureList.setAdapter(new InsuranceAdapter());
		}

		// visa
		if (ValidationUtils.isEmpty2(this.orderInfo.visa_list)) {
			this.visaLayout.setVisibility(View.GONE);
		} else {
			this.visaLayout.setVisibility(View.VISIBLE);
			this.visaList.setAdapter(new VisaAdapter());
		}

		// visa & insurance
		if (ValidationUtils.isEmpty2(this.orderInfo.visa_list) && ValidationUtils.isEmpty2(this.orderInfo.insure_list)) {
			this.additionLayout.setVisibility(View.GONE);
		} else {
			this.additionLayout.setVisibility(View.VISIBLE);
		}

		this.updateTotal();
	}

	/**
	 * Sums count times price over the counter texts and the add-on objects: 2 adults at 1000, 1
	 * child at 500, 1 single room at 300 and 2 insurances priced "50" give 2000+500+300+100=2900.
	 * Add-on prices are strings parsed with Integer.valueOf, which throws NumberFormatException
	 * for a non-integer string.
	 */
	void updateTotal() {
		int totalPrice = 0;

		int adultCount = Integer.valueOf(this.adultCountText.getText().toString());
		int childCount = Integer.valueOf(this.childCountText.getText().toString());
		totalPrice += adultCount * this.orderInfo.price_adult;
		totalPrice += childCount * this.orderInfo.price_child;

		int singleRoomCount = Integer.valueOf(this.singleRoomCountText.getText().toString());
		totalPrice += singleRoomCount * this.orderInfo.single_room_fee;

		for (Visa visa : this.orderInfo.visa_list) {
			totalPrice += visa.count * Integer.valueOf(visa.price);
		}

		for (Insurance insurance : this.orderInfo.insure_list) {
			totalPrice += insurance.count * Integer.valueOf(insurance.price);
		}

		this.moneyText.setText(String.valueOf(totalPrice));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trip_pdu_confirm);
		// Views are injected before the title and fail text are set.
		ViewUtils.inject(this);
		this.titleText.setText("确认商品");
		this.manager = new OrderApi();

		Intent intent = this.getIntent();
		// Extras are read without a null check, so the launching intent must supply them; these
		// four keys are the ones TripPduChooseDateActivity puts.
		Bundle bundle = intent.getExtras();
		this.schId = bundle.getString("sch_id");
		this.pduId = bundle.getString("pdu_id");
		this.bookDate = bundle.getString("book_date");
		this.pduName = bundle.getString("pdu_name");
		this.inflater = this.getLayoutInflater();

		this.failText.setText(R.string.tips_click_screen_retry);

		// loadData runs last because it reads manager, schId, pduId and bookDate set above.
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.manager.cancelAll();
	}
}
