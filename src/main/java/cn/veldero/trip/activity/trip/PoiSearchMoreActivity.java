/*
 * Shows the full result list for one POI category, opened by start with a type code (1, 3, 4 or
 * 8), a keyword and coordinates. initViews reads these extras, sets the hint for the type,
 * prefills the input and runs the first search at once. The keyboard search key reruns the search
 * with the trimmed input. MoreSearchCallback stores each response in result, which
 * MorePoiResultAdapter reads directly: row 0 is a header with the group name and each later row is
 * one item. The keyword field feeds both the searches and the highlighting.
 */
package cn.veldero.trip.activity.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.SearchService;
import cn.veldero.trip.entity.SearchPoiItem;
import cn.veldero.trip.entity.SearchPoiResultSet;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

@ContentView(R.layout.activity_poi_search_more)
public class PoiSearchMoreActivity extends BaseTripActivity {

    @ViewInject(R.id.edt_text)
    EditText searchInput;
    //删除按钮
    @ViewInject(R.id.imgbtn_clear)
    ImageButton clearButton;

    @ViewInject(R.id.layout_empty)
    View emptyLayout;

    @ViewInject(R.id.listView)
    ListView resultList;
    MorePoiResultAdapter adapter;

    /**
     * Category code from the intent, 0 if absent; it picks the hint and is sent with every search.
     */
    int type;
    /**
     * Current query, first set from the intent and then replaced by the trimmed input on each
     * keyboard search. The adapter's highlighting reads it as well.
     */
    String keyword;

    /**
     * Latest response: null before the first one arrives and after the input is cleared. The
     * adapter takes its count and rows only from this field.
     */
    SearchPoiResultSet result;

    SearchService poiSearcher;

    String lat;
    String lon;

    public static void start(Context context, int type, String keyword, String lat, String lon) {
        Intent intent = new Intent(context, PoiSearchMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("keyword", keyword);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        context.startActivity(intent);
    }

    /**
     * Each call makes a new MoreSearchCallback, and every response writes to the same result
     * field.
     */
    final void search(int type, String keyword) {
        poiSearcher.searchMorePoi(keyword, type, lat, lon, new MoreSearchCallback());
    }

    private void initViews() {
        poiSearcher = new SearchService();
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        type = getIntent().getIntExtra("type", 0);
        keyword = getIntent().getStringExtra("keyword");

        // adapter is assigned here; the callback later uses it to refresh the list.
        resultList.setAdapter(adapter = new MorePoiResultAdapter());

        // Any other code leaves the layout's hint unchanged.
        switch (type) {
            case 1:
                searchInput.setHint("搜索景点");
                break;
            case 3:
                searchInput.setHint("搜索购物");
                break;
            case 4:
                searchInput.setHint("搜索美食");
                break;
            case 8:
                searchInput.setHint("搜索休闲娱乐");
                break;
        }

        // The clear button is set by hand because the text watcher is added only further down, so
        // the setText below does not reach it.
        if (!ValidationUtils.isEmpty2(keyword)) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        searchInput.setText(keyword);
        // Puts the cursor after the prefilled text, at the length of its trimmed form.
        searchInput.setSelection(searchInput.getText().toString().trim().length());

        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchInput.getText().toString().trim();
                    search(type, keyword);
                    return true;
                }
                return false;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ValidationUtils.isEmpty2(s)) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first search runs immediately with the keyword passed in, before the user types
        // anything.
        search(type, keyword);
    }

    @OnClick(R.id.img_back)
    void actionBack(View v) {
        finish();
    }

    /**
     * Empties the input, hides both the list and the empty view, and drops result, so the adapter
     * reports 0 rows the next time it is asked.
     */
    @OnClick(R.id.imgbtn_clear)
    void actionClearInput(View v) {
        searchInput.setText("");

        resultList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        result = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls cancel on the service created in initViews.
        poiSearcher.cancel();
    }

    class MorePoiResultAdapter extends BaseAdapter {
        final PoiSearchMoreActivity activity = PoiSearchMoreActivity.this;

        private LayoutInflater inflater;

        public MorePoiResultAdapter() {
            this.inflater = LayoutInflater.from(PoiSearchMoreActivity.this);
        }

        @Override
        public int getCount() {
            // One extra row is counted for the header, so 3 items give 4 rows; a null result or
            // empty content gives 0.
            return result == null || ValidationUtils.isEmptyList(result.searchContent) ? 0 : result.searchContent.size() + 1;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is built on every call, and the recycled view passed in is not used.
            View rowView = null;
            // Row 0 is a TextView built in code to show the group name, padded on the left, top
            // and bottom by activity_horizontal_margin.
            if (!ValidationUtils.isEmptyList(result.searchContent) && i == 0) {
                TextView nameView = new TextView(PoiSearchMoreActivity.this);
                rowView = nameView;
                nameView.setText(result.name);
                nameView.setTextColor(getResources().getColor(R.color.font_dark_2));
                nameView.setTextSize(14);
                nameView.setPadding((int) getResources().getDimension(R.dimen.activity_horizontal_margin), (int) getResources().getDimension(R.dimen.activity_horizontal_margin), 0, (int) getResources().getDimension(R.dimen.activity_horizontal_margin));
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                nameView.setLayoutParams(params);
            } else {
                rowView = inflater.inflate(R.layout.home_search_item, null);
                ViewHolder viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder, rowView);

                // Item rows are offset by the header row, so row 3 shows item index 2.
                final SearchPoiItem item = result.searchContent.get(i - 1);
                ImageLoader.getInstance().displayImage(item.img_cover, viewHolder.logo);
                highlightKeyword(viewHolder.nameView, item.name);

                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        POIDetailActivity.start(PoiSearchMoreActivity.this, item.id, item.type);
                    }
                });
            }
            return rowView;
        }

        /**
         * Same red-font marking as in PoiSearchActivity, except the keyword comes from the
         * activity's keyword field rather than a parameter. For example, "ABCD" with "BC" marks
         * the middle "BC".
         */
        private void highlightKeyword(TextView nameView, String name) {
            int keywordStart;
            int keywordLength;
            keywordLength = keyword.length();
            if (name.contains(PoiSearchMoreActivity.this.keyword)) {
                keywordStart = name.indexOf(PoiSearchMoreActivity.this.keyword);
                if (keywordStart != -1) {
                    if (keywordStart == 0) {
                        String startPart = "<font color='#ff0000'>" + name.substring(0, keywordStart + keywordLength) + "</font>";
                        String endPart = name.substring(keywordLength + keywordStart);
                        nameView.setText(Html.fromHtml(startPart + endPart));

                    } else if (keywordStart == (name.length() - 1)) {
                        String startPart = name.substring(0, name.length() - keywordLength);
                        String endPart = "<font color='#ff0000'>" + name.substring(name.length() - keywordLength) + "</font>";
                        nameView.setText(Html.fromHtml(startPart + endPart));
                    } else {
                        String startPart = name.substring(0, keywordStart);
                        String midPart = "<font color='#ff0000'>" + name.substring(keywordStart, keywordStart + keywordLength) + "</font>";
                        String endPart = name.substring(keywordLength + keywordStart);
                        nameView.setText(Html.fromHtml(startPart + midPart + endPart));
                    }
                }
            } else {
                nameView.setText(name);
            }
        }

        class ViewHolder {
            @ViewInject(R.id.img_search_result_logo)
            ImageView logo;
            @ViewInject(R.id.txt_search_result_name)
            TextView nameView;
        }
    }

    private class MoreSearchCallback extends TaskManager.SimpleTaskCallback<SearchPoiResultSet> {

        @Override
        public void onError2(BaseException e) {
            PoiSearchMoreActivity.this.handleException(e);
        }

        @Override
        public void onSuccess(SearchPoiResultSet result) {
            // The response is stored before the check, so even a null or empty one replaces the
            // previous result. The list shows only when there is content; otherwise the empty view
            // shows instead.
            PoiSearchMoreActivity.this.result = result;
            if (result != null && !ValidationUtils.isEmptyList(result.searchContent)) {
                resultList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
            }
        }
    }
}
