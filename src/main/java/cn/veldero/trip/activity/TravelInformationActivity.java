package cn.veldero.trip.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.api.TravelInfoService;
import cn.veldero.trip.app.Constants.ItemTypeEnum;
import cn.veldero.trip.entity.TravelInformation;
import cn.veldero.trip.entity.comm.PageData;
import cn.veldero.trip.util.TripUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists travel information for a district, airport or library unit, chosen by the intent extras.
 * The first page comes from cache, later pages from the service.
 */
@ContentView(R.layout.activity_travel_information)
public class TravelInformationActivity extends BaseTripActivity {

	@ViewInject(R.id.pull_listview)
	PullToRefreshListView listView;
	@ViewInject(R.id.comm_txt_title)
	private TextView titleView;
	@ViewInject(R.id.layout_fail)
	private View failView;
	@ViewInject(R.id.layout_empty)
	private View emptyView;

	/**
	 * Backing list for the adapter. It is created in initList and must exist before any callback
	 * or adapter call touches it.
	 */
	List<TravelInformation> informations;
	private TravelInfoService informationService;
	private String disId;
	private String districtName;
	private String key;
	private int type;
	private ItemTypeEnum itemType;
	private boolean fromTripSchedule = false;

	private TravelInformationActivity.InformationAdapter adapter;

	/**
	 * Page size for every request. A reply shorter than this turns off pull-up loading.
	 */
	private final int pageSize = 20;

	/**
	 * Last page loaded. It is reset to 1 on a first-page reload and incremented on each later
	 * page.
	 */
	int page ;
	/**
	 * True while a request is in flight. Set in loadPage and cleared in both callback outcomes.
	 */
	private boolean loading;

	/**
	 * Opens the list in trip-schedule mode, keyed by district id and a numeric type.
	 */
	public static void startWithType(Activity from, String disId, int type, boolean fromTripSchedule) {
		Intent intent = new Intent(from, TravelInformationActivity.class);
		Bundle b = new Bundle();
		b.putString("dis_id", disId);
		b.putInt("type", type);
		b.putBoolean("isFromTripSchedule", fromTripSchedule);
		intent.putExtras(b);
		from.startActivity(intent);
	}

	/**
	 * Opens the list for an item type. The key, when present, is appended to the district name in
	 * the title.
	 */
	public static void startWithItemType(Activity from, String disId, String districtName, String key, ItemTypeEnum itemType) {
		Intent intent = new Intent(from, TravelInformationActivity.class);
		Bundle b = new Bundle();
		b.putString("dis_id", disId);
		b.putString("district_name", districtName);
		b.putString("key", key);
		b.putSerializable("itemType", itemType);
		intent.putExtras(b);
		from.startActivity(intent);
	}

	/**
	 * Keeps the current height and sets width to height * 98 / 117. A 117 px tall cover becomes 98
	 * px wide.
	 */
	private void fitCoverWidth(ImageView cover) {
		LayoutParams params = cover.getLayoutParams();

		params.width = params.height * 98 / 117;
		cover.setLayoutParams(params);
	}

	/**
	 * Stretches the cover to the full screen width and keeps the realW:realH ratio. A 1080 px
	 * screen at 338:136 gives a height of about 434 px. realW must not be zero.
	 */
	private void sizeCover(ImageView mCover, int realW, int realH) {
		LayoutParams params = mCover.getLayoutParams();

		float fullWidth = DeviceUtils.getScreenWidth();
		params.width = (int) fullWidth;
		params.height = (int) (fullWidth * realH / realW);
		mCover.setLayoutParams(params);
	}

	@OnClick(R.id.btn_back)
	private void backListener(View view) {
		finish();
	}

	/**
	 * Reads the extras and sets the title. The trip-schedule title overrides any district title.
	 * titleView must already be injected.
	 */
	private void parseIntentExtras() {
		Bundle c = getIntent().getExtras();
		if (c != null) {
			disId = c.getString("dis_id");
			type = c.getInt("type");
			districtName = c.getString("district_name");
			fromTripSchedule = c.getBoolean("isFromTripSchedule");
			itemType = (ItemTypeEnum) c.getSerializable("itemType");
			// Defaults to "" so a missing key falls through to the generic district title.
			key = c.getString("key", "");

			if (!TextUtils.isEmpty(districtName)) {
				if (!ValidationUtils.isEmpty2((Object) key)) {
					titleView.setText(districtName + key);
				} else {
					titleView.setText(districtName + "旅游资讯");
				}

			}

			if (fromTripSchedule) {
				titleView.setText("相关资讯");
			}
		}
		listView.getRefreshableView().setDividerHeight(0);

		failView.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.INVISIBLE);
		this.findViewById(R.id.layout_kindly_tips).setVisibility(View.VISIBLE);
	}

	private void initList() {
		page = 1;
		informationService = new TravelInfoService();
		informations = new ArrayList<TravelInformation>();
		listView.getRefreshableView().setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		// Fills informations from cache before the adapter exists, so the first layout shows
		// cached rows. A null cached page leaves the list empty.
		loadFirstPage();
		adapter = new InformationAdapter();
		
		
		listView.setAdapter(adapter);

		listView.setMode(Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new TravelInfoRefreshListener(this));
		listView.setOnItemClickListener(new TravelInfoItemClickListener(this));

		// Shows the refresh indicator only if no load is running.
		setRefreshState(true);
	}

	/**
	 * The branches here must match the service chosen in loadPage, or cached and live rows would
	 * come from different sources.
	 */
	private void loadFirstPage() {
		PageData<TravelInformation> page = null;
		if (fromTripSchedule) {
			page = informationService.getCachedDistrictInformationListById(1, pageSize, type, disId);
		} else {
			if (itemType == ItemTypeEnum.AIRPORT) {
				page = informationService.getCachedAirportInformationList(1, pageSize, disId);
			} else if(itemType == ItemTypeEnum.SCENIC || itemType == ItemTypeEnum.HOTEL || itemType == ItemTypeEnum.SHOPPING || itemType == ItemTypeEnum.FOOD || itemType == ItemTypeEnum.ENTERTAINMENT||itemType==ItemTypeEnum.SHOPPING_AREA ) {
				page = informationService.getCachedLibunitInformationList(1, pageSize, disId);
			} else {
				page = informationService.getCachedDistrictInformationList(1, pageSize, disId, key);
			}

		}

		if (page != null) {
			informations.addAll(page.list);
		}
	}

	protected final void setRefreshState(boolean refreshing) {
		if (!loading) {
			listView.setRefreshing(refreshing);
			loadPage(1);
		}
	}

	/**
	 * Starts an asynchronous load. The result is handled by InfoPageCallback with the same page
	 * number.
	 */
	void loadPage(int pageNo) {
		loading = true;

		if (fromTripSchedule) {
			informationService.getDistrictInformationListByPageById(pageNo, pageSize, type, disId, new InfoPageCallback(
					pageNo));

		} else {
			if (itemType == ItemTypeEnum.AIRPORT) {
				informationService.getAirportInformationListByPage(pageNo, pageSize, disId, new InfoPageCallback(pageNo));
			} else if(itemType == ItemTypeEnum.SCENIC || itemType == ItemTypeEnum.HOTEL || itemType == ItemTypeEnum.SHOPPING || itemType == ItemTypeEnum.FOOD || itemType == ItemTypeEnum.ENTERTAINMENT||itemType==ItemTypeEnum.SHOPPING_AREA	) {
				informationService.getLibunitInformationListByPage(pageNo, pageSize, disId, new InfoPageCallback(pageNo));
			} else {
				informationService.getDistrictInformationListByPage(pageNo, pageSize, disId, key,
						new InfoPageCallback(pageNo));
			}
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be injected before parseIntentExtras uses titleView and listView.
		ViewUtils.inject(this);
		parseIntentExtras();
		initList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests so callbacks do not touch views after the activity is gone.
		informationService.cancelAll();
	}

	/**
	 * Applies one page result. Page 1 replaces the list and any other page appends to it.
	 */
	private class InfoPageCallback extends TaskManager.SimpleTaskCallback<PageData<TravelInformation>> {

		int page;

		public InfoPageCallback(int pageNo) {
			this.page = pageNo;
		}

		@Override
		public void onStart2() {
			super.onStart2();
			emptyView.setVisibility(View.INVISIBLE);
			failView.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onError2(BaseException e) {
			handleException(e);
			listView.onRefreshComplete();
			// The fail view appears only when nothing is shown. An error on a later page keeps the
			// existing rows.
			if (ValidationUtils.isEmpty2(informations)) {
				failView.setVisibility(View.VISIBLE);
			}

			loading = false;
		}

		@Override
		public void onSuccess(PageData<TravelInformation> data) {
			listView.onRefreshComplete();
			// A page-1 reply replaces cached or stale rows instead of appending to them.
			if (page == 1) {
				TravelInformationActivity.this.page = 1;
				informations.clear();
			} else {
				TravelInformationActivity.this.page++;
			}

			informations.addAll(data.list);
			adapter.notifyDataSetChanged();

			if (ValidationUtils.isEmpty2(informations)) {
				emptyView.setVisibility(View.VISIBLE);
			}

			// Fewer than pageSize rows means no more pages, so pull-up loading is disabled.
			if (data.list.size() < pageSize) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}

			loading = false;
		}
	}

	private class InformationAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public InformationAdapter() {
			inflater = LayoutInflater.from(TravelInformationActivity.this);
		}

		@Override
		public int getCount() {
			return informations.size();
		}

		@Override
		public Object getItem(int position) {
			return informations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Maps style_type 1 to view type 0 and 2 to view type 1, and anything else to -1. Rows of
		 * type -1 get an empty view from getView.
		 */
		@Override
		public int getItemViewType(int position) {
			int type = -1;
			if (!ValidationUtils.isEmpty2(informations)) {
				TravelInformation info = informations.get(position);
				if (info.style_type == 1) {
					type = 0;
				}
				else if (info.style_type == 2) {
					type = 1;
				}

			}
			return type;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ReadyInfoHolder readyInfoHolder = null;
			ListItemHolder listItemHolder = null;
			int type = getItemViewType(position);

			if (convertView == null) {

				switch (type) {
				case 0:
					view = inflater.inflate(R.layout.activity_travel_information_list_item, null);
					listItemHolder = new ListItemHolder();
					ViewUtils.inject(listItemHolder, view);
					view.setTag(listItemHolder);
					break;
				case 1:
					view = inflater.inflate(R.layout.trip_ready_info_2, null);
					readyInfoHolder = new ReadyInfoHolder();
					ViewUtils.inject(readyInfoHolder, view);
					view.setTag(readyInfoHolder);
					break;
				default:
					view = new View(parent.getContext());
					break;
				}

			} else {
				view = convertView;
				switch (type) {
				case 0:
					listItemHolder = (ListItemHolder) view.getTag();
					break;
				case 1:
					readyInfoHolder = (ReadyInfoHolder) view.getTag();
					break;
				default:
					break;
				}
			}

			TravelInformation info = informations.get(position);
			String desc = info.descr;
			String tags = info.tags;
			String coverUrl = info.img_cover;
			String label = info.label;

			switch (type) {
			case 0:

				listItemHolder.nameView.setText(info.head);

				if (!ValidationUtils.isEmpty2((Object) desc)) {
					listItemHolder.descView.setVisibility(View.VISIBLE);
					listItemHolder.descView.setText(desc);
				} else {
					listItemHolder.descView.setVisibility(View.GONE);
				}

				String formatTag = tags;
				
				if(!ValidationUtils.isEmpty2((Object) label)){
					// The label goes before the tags, joined with "|". For label "A" and tags
					// "b|c" the result is "A|b|c".
					formatTag=label+"|"+tags;
				}

				TripUtils.setJoinedText(listItemHolder.tagsView, formatTag);

				if (!ValidationUtils.isEmpty2((Object) coverUrl)) {
					listItemHolder.coverView.setVisibility(View.VISIBLE);
					// Uses a 338:136 aspect ratio at full screen width.
					sizeCover(listItemHolder.coverView, 338, 136);
					ImageLoader.getInstance().displayImage(coverUrl, listItemHolder.coverView);
				} else
					listItemHolder.coverView.setVisibility(View.GONE);
				break;
			case 1:
				readyInfoHolder.titleView.setText(info.head);

				if (!ValidationUtils.isEmpty2((Object) desc)) {
					readyInfoHolder.descView.setVisibility(View.VISIBLE);
					readyInfoHolder.descView.setText(desc);
				} else {
					readyInfoHolder.descView.setVisibility(View.GONE);
				}

				String formatStr = tags;
				if(!ValidationUtils.isEmpty2((Object) label)){
					formatStr=label+"|"+tags;
				}
				TripUtils.setJoinedText(readyInfoHolder.tagsView, formatStr);

				if (!ValidationUtils.isEmpty2((Object) coverUrl)) {
					readyInfoHolder.coverView.setVisibility(View.VISIBLE);
					fitCoverWidth(readyInfoHolder.coverView);
					ImageLoader.getInstance().displayImage(coverUrl, readyInfoHolder.coverView);
				} else
					readyInfoHolder.coverView.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			return view;
		}

		class ListItemHolder {
			@ViewInject(R.id.txt_name)
			TextView nameView;

			@ViewInject(R.id.txt_descr)
			TextView descView;

			@ViewInject(R.id.img_cover)
			ImageView coverView;

			@ViewInject(R.id.txt_tags)
			TextView tagsView;

		}

		class ReadyInfoHolder {
			@ViewInject(R.id.txt_head)
			TextView titleView;

			@ViewInject(R.id.img_cover)
			ImageView coverView;

			@ViewInject(R.id.txt_des)
			TextView descView;

			@ViewInject(R.id.txt_tags)
			TextView tagsView;

		}

		/**
		 * Must equal the number of view types getItemViewType returns, which is 0 and 1.
		 */
		@Override
		public int getViewTypeCount() {

			return 2;
		}
	}
}
