/*
 * Searches cities by name and lists the matches under a fixed header row. onCreate injects the
 * views, then initViews creates the service, the shared results list and the adapter, and attaches
 * editor-action and text-change listener objects that receive this activity. search sends the key
 * to SearchService. SearchResultCallback then either fills results and refreshes the adapter, or
 * swaps the list for the empty view. The clear button wipes the input and the results, hides both
 * the list and the empty view, and brings the keyboard back up.
 */
package cn.veldero.trip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.api.SearchService;
import cn.veldero.trip.entity.CityInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewUtils.inject(this) in onCreate sets this layout as the content view before it injects the
 * fields below.
 */
@ContentView(R.layout.activity_home_more_search)
public class CitySearchActivity extends BaseTripActivity {


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CitySearchActivity.class);
        activity.startActivity(intent);
    }

    @ViewInject(R.id.edt_text)
    EditText searchInput;

    @ViewInject(R.id.imgbtn_clear)
    ImageButton clearButton;

    @ViewInject(R.id.layout_empty)
    View emptyView;

    @ViewInject(R.id.resultListView)
    ListView resultListView;

    private SearchService service;
    /**
     * Shared by the adapter and the callback. It is created in initViews, so it is null until
     * onCreate has run.
     */
    private List<CityInfo> results;
    private SearchAdapter adapter;

    @OnClick({R.id.comm_btn_left, R.id.imgbtn_clear})
    private void addListener(View view) {
        switch (view.getId()) {
            case R.id.comm_btn_left:
                finish();
                break;
            case R.id.imgbtn_clear:
                // Resetting the text also notifies the text-change listener added in initViews.
                searchInput.setText("");
                showSoftInput();
                // 清空搜索结果记录
                results.clear();
                resultListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    void search(String key) {
        // Each request gets a new callback, which applies the answer when the service delivers it.
        service.searchCityListByName(key, new SearchResultCallback());
    }

    private void initViews() {
        service = new SearchService();
        results = new ArrayList<CityInfo>();
        searchInput.setHint("输入城市名");
        // Makes the keyboard show a search action with the given label; the editor-action listener
        // set below receives it.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new CitySearchEditorActionListener(this));
        searchInput.addTextChangedListener(new CitySearchTextWatcher(this));
        adapter = new SearchAdapter();
        resultListView.setAdapter(adapter);
    }

    class SearchAdapter extends BaseAdapter {
        final CitySearchActivity activity = CitySearchActivity.this;

        private LayoutInflater inflater = LayoutInflater.from(CitySearchActivity.this);

        class ResultViewHolder {
            @ViewInject(R.id.img_search_result_logo)
            ImageView logoView;

            @ViewInject(R.id.txt_search_result_name)
            TextView nameView;
        }

        public SearchAdapter() {

        }

        @Override
        public int getCount() {
            // One extra row holds the header, so three results give a count of four. With no
            // results the list is empty and shows no header either.
            return !ValidationUtils.isEmpty(results)? results.size() + 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;

            // getCount is 0 when results are empty, so in practice this branch runs for rows 1 and
            // up. Those rows map to results at position - 1, e.g. row 3 shows the third city, and
            // row 0 is the header.
            if (ValidationUtils.isEmpty(results) || position != 0) {
                v = inflater.inflate(R.layout.city_search_item, null);
                ResultViewHolder holder = new ResultViewHolder();
                ViewUtils.inject(holder, v);
                final CityInfo info = results.get(position - 1);
                holder.logoView.setImageResource(R.drawable.icon_search_city_logo);
                holder.nameView.setText(info.name);
                // The click listener gets this adapter and the tapped city.
                v.setOnClickListener(new CitySearchItemClickListener(this, info));
            } else {
                // The header is built in code rather than inflated: a non-clickable label with an
                // icon on its left, padded by the horizontal margin on the left, top and bottom.
                v = new TextView(CitySearchActivity.this);
                TextView view = (TextView) v;
                view.setText("猜你想搜");
                view.setTextColor(getResources().getColor(R.color.font_dark_2));
                view.setTextSize(14f);
                view.setClickable(false);
                Drawable iconDra = getResources().getDrawable(R.drawable.icon_guess);
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its minimum size first.
                iconDra.setBounds(0, 0, iconDra.getMinimumWidth(), iconDra.getMinimumHeight());
                view.setCompoundDrawables(iconDra, null, null, null);
                view.setCompoundDrawablePadding(10);
                view.setPadding((int)getResources().getDimension(R.dimen.activity_horizontal_margin), (int)getResources().getDimension(R.dimen.activity_horizontal_margin), 0,
                        (int)getResources().getDimension(R.dimen.activity_horizontal_margin));
                // ListView rows need AbsListView.LayoutParams.
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return v;
        }
    }

    private class SearchResultCallback extends
            TaskManager.SimpleTaskCallback<List<CityInfo>> {

        @Override
        public void onError2(BaseException e) {
            // Errors go to the base activity's handler; the list and the empty view stay as they
            // were.
            handleException(e);
        }

        @Override
        public void onSuccess(List<CityInfo> data) {
            // Old results are only replaced on a non-empty answer. On an empty answer they stay in
            // the list, but the list is hidden.
            if (!ValidationUtils.isEmpty(data)) {
                resultListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                results.clear();
                results.addAll(data);
                adapter.notifyDataSetChanged();
            } else {
                resultListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showSoftInput() {
        searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden; the requestFocus above makes the
        // search field its target.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initViews, which uses the injected views.
        ViewUtils.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels outstanding searches so no callback touches the views after the screen is gone.
        service.cancelAll();
    }
}
