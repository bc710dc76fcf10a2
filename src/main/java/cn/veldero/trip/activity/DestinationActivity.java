/*
 * Shows a destination picker: a grid of hot countries and an expandable list of other countries
 * grouped by continent, inside a pull-to-refresh scroll view. On create, initView fills the source
 * lists from the service's cached index, so the adapters start with cached content, and then calls
 * fetchDestinations for a fresh index. DestinationCallback replaces both lists and flattens the
 * continents through updateCountryLists. It then switches between the loading, content and empty
 * layouts. Refresh, item-click and group-expand handling live in separate listener classes that
 * are given this activity.
 */
package cn.veldero.trip.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.BaseApplication;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.api.TravelInfoService;
import cn.veldero.trip.entity.ContinentCountry;
import cn.veldero.trip.entity.DestinationList;
import cn.veldero.trip.entity.HotCountry;
import cn.veldero.trip.widget.ExpandHeightExpandableListView;
import cn.veldero.trip.widget.ExpandHeightGridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_choose_destination)
public class DestinationActivity extends BaseTripActivity{
    @ViewInject(R.id.comm_txt_title)
    private TextView titleText;

    @ViewInject(R.id.layout_empty)
    private View emptyLayout;

    @ViewInject(R.id.layout_fail)
    private View failLayout;

    @ViewInject(R.id.layout_content)
    private View contentLayout;

    @ViewInject(R.id.layout_loading)
    private View loadingLayout;

    @ViewInject(R.id.pullToRefreshScrollView)
    private PullToRefreshScrollView refreshScrollView;

    @ViewInject(R.id.otherListView)
    ExpandHeightExpandableListView otherListView;

    @ViewInject(R.id.gridView)
    private ExpandHeightGridView gridView;

    private TravelInfoService destinationRepository;

    private HotCountryAdapter hotAdapter;

    private ContinentListAdapter continentAdapter;

    List<HotCountry> hotCountries;

    List<ContinentCountry> continentCountries;

    List<String> countryNames;

    private List<List<HotCountry>> countryLists;

    /**
     * Cached horizontal padding for the hot-country grid in pixels; -1 means it has not been
     * computed yet.
     */
    private int gridPadding = -1;

    /**
     * Flattens the continent entries into two parallel lists, so countryNames index i is the group
     * title for countryLists index i, and hands both to the continent adapter. An empty or missing
     * input returns at once and leaves the previous lists and adapter as they were. It needs
     * continentAdapter to exist already.
     */
    private void updateCountryLists(List<ContinentCountry> continentCountries){
        if (ValidationUtils.isEmpty2(continentCountries)) {
            return;
        }
        // Clearing first keeps the two lists in step when this runs again after a new response.
        countryNames.clear();
        countryLists.clear();
        for (ContinentCountry cc : continentCountries){
            countryNames.add(cc.name);
            countryLists.add(cc.country_list);
        }
        continentAdapter.setContinents(countryNames);
        continentAdapter.setCountries(countryLists);
    }

    @OnClick(R.id.comm_btn_left)
    private void actionBack(View view){
        finish();
    }

    @OnClick(R.id.imgbtn_search)
    private void actionSearch(View view){

    }

    /**
     * Order matters here. The lists must exist before loadCachedData fills them, and the adapters
     * are built after the cache so the first layout shows cached countries. updateCountryLists
     * must follow the creation of continentAdapter, and the request starts last, once every view
     * and listener is in place.
     */
    private void initView(){
        destinationRepository = new TravelInfoService();
        hotCountries = new ArrayList<>();
        continentCountries = new ArrayList<>();
        countryNames = new ArrayList<>();
        countryLists = new ArrayList<>();
        titleText.setText("");
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.INVISIBLE);

        // Centers the grid horizontally; the second call returns the value cached by the first.
        gridView.setPadding(computeGridPadding(), 0,computeGridPadding(), 0);
        otherListView.setGroupIndicator(null);
        // load cached data
        loadCachedData();

        hotAdapter = new HotCountryAdapter();
        gridView.setAdapter(hotAdapter);

        continentAdapter = new ContinentListAdapter(this,true,1);
        updateCountryLists(continentCountries);
        otherListView.setAdapter(continentAdapter);

        // set listeners
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new DestinationScrollRefreshListener(this));
        gridView.setOnItemClickListener(new DestinationItemClickListener(this));
        otherListView.setOnGroupExpandListener(new DestinationGroupExpandListener(this));

        fetchDestinations();
    }


    /**
     * Copies the service's cached index, if there is one, into the two source lists; with no cache
     * both stay empty and the loading layout stays up until the request answers.
     */
    private void loadCachedData(){
        DestinationList destinationList = destinationRepository.getCachedDestinationIndex();
        if (destinationList != null){
            hotCountries.addAll(destinationList.hot_country_list);
            continentCountries.addAll(destinationList.other_continent_country_list);
        }
    }

    final void fetchDestinations(){
        destinationRepository.getDestinationIndex(new DestinationCallback());
    }


    /**
     * Splits the space left beside a 352 dp content width equally between the two sides and
     * remembers the result. For example, on a 1080 px wide screen where 352 dp converts to 1056
     * px, the padding is (1080 - 1056) / 2 = 12 px per side. A screen narrower than the converted
     * width gives a negative value.
     */
    private int computeGridPadding(){
        if (gridPadding != -1){
            return gridPadding;
        }
        int itemWidth = DeviceUtils.dpToPx(352.0F,BaseApplication.getAppContext());
        gridPadding = (int)(DeviceUtils.getScreenWidth() - itemWidth)/2;
        return gridPadding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called so that requests begun by fetchDestinations end together with the activity.
        destinationRepository.cancelAll();
    }

    /**
     * Grid adapter that reads hotCountries directly, so whoever changes that list must call
     * notifyDataSetChanged afterward.
     */
    private class HotCountryAdapter extends BaseAdapter{

        LayoutInflater inflater = LayoutInflater.from(DestinationActivity.this);
        @Override
        public int getCount() {
            return hotCountries.size();
        }

        @Override
        public Object getItem(int position) {
            return hotCountries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a cell and binds a holder only when no recycled cell is offered; recycled
            // cells reuse the holder stored in their tag.
            if (convertView == null){
                convertView = inflater.inflate(R.layout.activity_destination_hot_gridview_item, null);
                holder = new ViewHolder();
                ViewUtils.inject(holder,convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            HotCountry hotCountry = hotCountries.get(position);
            holder.nameText.setText(hotCountry.name);
            holder.countText.setText(hotCountry.label1);
            // The cover is loaded asynchronously into the ImageView, which may belong to a
            // recycled cell.
            ImageLoader.getInstance().displayImage(hotCountry.img_cover, holder.coverImage);
            return convertView;
        }

        class ViewHolder{
            @ViewInject(R.id.txt_country_name)
            TextView nameText;

            @ViewInject(R.id.txt_trip_num)
            TextView countText;

            @ViewInject(R.id.img_country_cover)
            ImageView coverImage;
        }
    }

    /**
     * Both paths call onRefreshComplete so that a pending pull-to-refresh gesture is released, and
     * both hide the loading layout.
     */
    private class DestinationCallback extends TaskManager.SimpleTaskCallback<DestinationList>{
        @Override
        public void onError2(BaseException e) {
            // On failure, any cached countries stay on screen; the empty layout appears only when
            // both lists are empty.
            handleException(e);
            refreshScrollView.onRefreshComplete();
            loadingLayout.setVisibility(View.GONE);
            if (ValidationUtils.isEmpty2(hotCountries) && ValidationUtils.isEmpty2(continentCountries)){
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess(DestinationList destinationList) {
            loadingLayout.setVisibility(View.GONE);
            refreshScrollView.onRefreshComplete();
            // The server lists replace the cached ones rather than extend them. The hot grid is
            // notified straight away, and the continent list only after updateCountryLists has
            // rebuilt its parallel lists.
            hotCountries.clear();
            continentCountries.clear();
            List<HotCountry> tempHotCountries = destinationList.hot_country_list;
            hotCountries.addAll(tempHotCountries);
            hotAdapter.notifyDataSetChanged();
            List<ContinentCountry> tempContinentCountries = destinationList.other_continent_country_list;
            continentCountries.addAll(tempContinentCountries);
            updateCountryLists(continentCountries);
            continentAdapter.notifyDataSetChanged();
            if (ValidationUtils.isEmpty2(hotCountries) && ValidationUtils.isEmpty2(continentCountries)){
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }
}
