/*
 * Lets the user pick several destinations from names grouped by region and returns them to the
 * caller. The list view has one row per region, and each row holds a grid over that region's names
 * from Constants. Every grid colors its cells against the single selected list, so one selection
 * spans all regions. The starting selection arrives in the "selcList" extra and is returned under
 * the same key, which CustomizeTripActivity reads for its destination request.
 */
package cn.veldero.trip.activity.trip;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.app.Constants;
import cn.veldero.trip.widget.ExpandHeightGridView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 行程定制-选择其他目的地
 */
public class CustomizeTripMoreDestinationActivity extends BaseTripActivity {
    @ViewInject(R.id.comm_txt_title)
    TextView titleView;
    @ViewInject(R.id.comm_txt_btn_right)
    TextView doneView;
    @ViewInject(R.id.list)
    ListView listView;
    /**
     * Each entry pairs a region name with its list of names, one pair per list row. The list is
     * filled once in onCreate.
     */
    ArrayList<Pair<String,ArrayList<String>>> regions;
    LayoutInflater inflater;
    /**
     * This is the one list every ItemAdapter checks when coloring cells. It starts with the
     * caller's selection and is what actionDone returns.
     */
    ArrayList<String> selected;

    RegionAdapter regionAdapter;

    /**
     * Holds the title view and grid of a region row once ViewUtils.inject has bound them by id.
     */
    private class RegionHolder {
        @ViewInject(R.id.textview)
        TextView titleView;
        @ViewInject(R.id.gridView)
        ExpandHeightGridView gridView;
    }

    @OnClick(value = R.id.comm_btn_back)
    void actionBack(View view) {
        finish();
    }

    @OnClick(value = R.id.comm_txt_btn_right)
    void actionDone(View view) {
        // An empty selection is refused with a toast and the screen stays open, so a RESULT_OK
        // from here never carries an empty list.
        if (ValidationUtils.isEmpty(selected)) {
            CustomizeTripMoreDestinationActivity.this.showToast("请选择目的地/线路");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("selcList", selected);
        this.setResult(RESULT_OK, intent);
        CustomizeTripMoreDestinationActivity.this.finish();
    }

    /**
     * Backs one region's grid. A cell is highlighted by membership in the activity-wide selected
     * list, not in any list of its own.
     */
    class ItemAdapter extends BaseAdapter {
        final CustomizeTripMoreDestinationActivity activity = CustomizeTripMoreDestinationActivity.this;

        LayoutInflater inflater = getLayoutInflater();
        ArrayList<String> items;

        public ItemAdapter(ArrayList<String> items) {
            this.items = items;
        }

        ArrayList<String> getItems() {
            return this.items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on each call and convertView is ignored. Each cell therefore
            // gets fresh colors and its own DestinationClickListener for its position.
            View view = inflater.inflate(R.layout.activity_customize_trip_grid_item, null);
            final TextView textview = (TextView)view.findViewById(R.id.textview);

            String item = items.get(position);
            textview.setText(items.get(position));

            if (selected.contains(item)) {
                textview.setBackgroundResource(R.drawable.shape_orange_bg);
                textview.setTextColor(CustomizeTripMoreDestinationActivity.this.getResources().getColor(R.color.white));
            }
            else {
                textview.setBackgroundResource(R.drawable.shape_gray_bg);
                textview.setTextColor(CustomizeTripMoreDestinationActivity.this.getResources().getColor(R.color.font_7b));
            }

            view.setOnClickListener(new DestinationClickListener(this, position));
            return view;
        }
    }

    /**
     * Builds every row from scratch, with a new holder, a new inflated view and a new ItemAdapter.
     * A row's grid therefore reflects the selected list as it is when the row is drawn.
     */
    private class RegionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return regions.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RegionHolder regionHolder = new RegionHolder();
            View view = inflater.inflate(R.layout.activity_customize_trip_more_destination_list_item, null);
            ViewUtils.inject(regionHolder, view);

            // The raw Pair type needs casts: first to CharSequence for the title, and second to
            // the name list for the grid.
            Pair pair = regions.get(position);

            regionHolder.titleView.setText((CharSequence)pair.first);
            regionHolder.gridView.setAdapter(new ItemAdapter((ArrayList<String>)pair.second));

            return view;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_trip_more_destination);
        ViewUtils.inject(this);

        this.titleView.setText("选择目的地/线路");
        doneView.setVisibility(View.VISIBLE);
        doneView.setText("确定");

        this.inflater = getLayoutInflater();
        this.regions = new ArrayList<Pair<String, ArrayList<String>>>();

        // Rows appear in the order of these six additions.
        this.regions.add(Pair.create("亚洲", Constants.getAsianCountries()));
        this.regions.add(Pair.create("欧洲", Constants.getEuropeCountries()));
        this.regions.add(Pair.create("非洲", Constants.getAfricaCountries()));
        this.regions.add(Pair.create("大洋洲", Constants.getOceaniaCountries()));
        this.regions.add(Pair.create("美洲", Constants.getNorthAmericaCountries()));
        this.regions.add(Pair.create("线路", Constants.getOverseaAttractions()));

        this.selected = new ArrayList<String>();
        // The caller's earlier choices are copied into selected with addAll, so reopening the
        // picker starts with them highlighted.
        ArrayList<String> prevSelected = (ArrayList<String>)getIntent().getSerializableExtra("selcList");

            selected.addAll(prevSelected);

        regionAdapter = new RegionAdapter();
        listView.setAdapter(regionAdapter);
    }
}
