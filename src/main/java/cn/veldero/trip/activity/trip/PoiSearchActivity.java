/*
 * Lets the user search points of interest near a latitude and longitude passed in by start, and
 * shows the hits in up to four sections: sights, food, shopping and entertainment. A query comes
 * from the search button, the keyboard search key or a tapped history label, and search sends it
 * to SearchService with a DefaultTaskCallback that holds that keyword. On success the callback
 * hides the history panel and fills the PoiResultAdapter that matches each returned group's type
 * code. It also stores the keyword and the result on the activity. The more buttons then open
 * PoiSearchMoreActivity with the stored keyword and the same type codes: 1, 4, 3 and 8.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.detail.POIDetailActivity;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.api.SearchService;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.SearchPoiItem;
import cn.veldero.trip.entity.SearchPoiResultSet;
import cn.veldero.trip.entity.comm.ListData;
import cn.veldero.trip.widget.ExpandHeightListView;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.AutoLabelUISettings;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchActivity extends BaseTripActivity{

    @ViewInject(R.id.edt_text)
    EditText searchInput;
    //删除按钮
    @ViewInject(R.id.imgbtn_clear)
    ImageButton clearButton;

    @ViewInject(R.id.layout_history_record)
    View historyLayout;
    @ViewInject(R.id.autolabel)
    AutoLabelUI autoLabel;

    @ViewInject(R.id.layout_scenic)
    View scenicLayout;
    @ViewInject(R.id.btn_more_scenic)
    Button moreScenicButton;
    @ViewInject(R.id.search_result_scenic)
    ExpandHeightListView scenicList;
    PoiResultAdapter scenicAdapter;

    @ViewInject(R.id.layout_food)
    View foodLayout;
    @ViewInject(R.id.search_result_food)
    ExpandHeightListView foodList;
    PoiResultAdapter foodAdapter;
    @ViewInject(R.id.btn_more_food)
    Button moreFoodButton;

    @ViewInject(R.id.layout_shopping)
    View shoppingLayout;
    @ViewInject(R.id.btn_more_shopping)
    Button moreShoppingButton;
    @ViewInject(R.id.search_result_shopping)
    ExpandHeightListView shoppingList;
    PoiResultAdapter shoppingAdapter;

    @ViewInject(R.id.layout_entertainment)
    View entertainmentLayout;
    @ViewInject(R.id.btn_more_entertainment)
    Button moreEntertainmentButton;
    @ViewInject(R.id.search_result_entertainment)
    ExpandHeightListView entertainmentList;
    PoiResultAdapter entertainmentAdapter;

    @ViewInject(R.id.layout_empty)
    View emptyLayout;

    /**
     * Coordinates are kept as the strings received in the intent extras and passed unchanged to
     * every search and to PoiSearchMoreActivity.
     */
    String lat;
    String lon;

    /**
     * Keyword of the last search whose response had at least one result group. It is set only in
     * DefaultTaskCallback.onSuccess and read by the more buttons, so it stays null until such a
     * response arrives.
     */
    String keyword;

    /**
     * Last non-empty response, written together with keyword in onSuccess.
     */
    ListData<SearchPoiResultSet> searchResult;

    SearchService poiSearcher;

    LayoutInflater inflater;

    boolean searching = false;

    /**
     * Entry point for callers; initViews reads the two extras back under the same keys, "lat" and
     * "lon".
     */
    public static void start(Context context, String lat, String lon) {
        Intent intent = new Intent(context, PoiSearchActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        context.startActivity(intent);
    }

    /**
     * Each call builds a new callback bound to this keyword, so a response is drawn with the
     * keyword that produced it, not whatever the input holds when it arrives.
     */
    void search(String keyword) {
        poiSearcher.searchPoi(keyword, lat, lon, new DefaultTaskCallback(keyword));
    }

    /**
     * Runs once from onCreate, after view injection. It also creates poiSearcher, which every
     * search and onDestroy depend on.
     */
    private void initViews() {
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        inflater = LayoutInflater.from(this);

        poiSearcher = new SearchService();

        searchInput.setHint("搜索景点、美食、购物、休闲娱乐");
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        // The keyboard search key goes through the same path as the search button. Returning true
        // consumes the action; other actions return false and fall through to default handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    actionSearch(v);
                    return true;
                }
                return false;
            }
        });

        // Only onTextChanged does anything: the clear button shows while the field holds text and
        // hides when ValidationUtils.isEmpty2 reports it empty.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!ValidationUtils.isEmpty2(s)){
                    clearButton.setVisibility(View.VISIBLE);
                }else{
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Label settings are applied before loadHistory adds the saved entries as labels.
        initLabelSettings();
        loadHistory();

        // A tapped label runs the search at once with the label's text; unlike actionSearch, it
        // neither records history nor hides the keyboard. Setting the input text afterwards lets
        // the text watcher show the clear button.
        autoLabel.setOnLabelClickListener(new AutoLabelUI.OnLabelClickListener() {
            @Override
            public void onClickLabel(String text) {
                PoiSearchActivity.this.search(text);
                searchInput.setText(text);
            }
        });

        // All result sections and the empty view start hidden, so until a search returns only the
        // history panel can show, and only if history was saved.
        emptyLayout.setVisibility(View.GONE);
        entertainmentLayout.setVisibility(View.GONE);
        foodLayout.setVisibility(View.GONE);
        scenicLayout.setVisibility(View.GONE);
        shoppingLayout.setVisibility(View.GONE);

        // One adapter per section; each has no items, and so a count of 0, until onSuccess hands
        // it a group.
        scenicAdapter = new PoiResultAdapter();
        foodAdapter = new PoiResultAdapter();
        shoppingAdapter = new PoiResultAdapter();
        entertainmentAdapter = new PoiResultAdapter();

        scenicList.setAdapter(scenicAdapter);
        foodList.setAdapter(foodAdapter);
        shoppingList.setAdapter(shoppingAdapter);
        entertainmentList.setAdapter(entertainmentAdapter);
    }

    /**
     * Reads the saved history. With entries, it shows the panel and adds each entry as a label in
     * the stored order; otherwise it hides the panel.
     */
    final void loadHistory() {
        ArrayList<String> tags = AppPreferences.getPoiSearchHistory();
        if(!ValidationUtils.isEmptyList(tags)){
            historyLayout.setVisibility(View.VISIBLE);
            autoLabel.a();
            for (String tag : tags) {
                autoLabel.a(tag, false);
            }
        }else{
            historyLayout.setVisibility(View.GONE);
        }
    }

    //AutoLabelUI标签元素设置
    private void initLabelSettings() {
        AutoLabelUISettings autoLabelUISettings = new AutoLabelUISettings.a()
                .a(20)
                .e(R.drawable.shape_country_bg)
                .a(false)
                .c(R.color.font_7b)
                .d(DeviceUtils.dpToPx(14.0F, this))
                .b(true)
                .a();
        autoLabel.setSettings(autoLabelUISettings);

    }

    /**
     * Finishes the screen, then hides the soft keyboard.
     */
    @OnClick(R.id.img_back)
    void actionBack(View v) {
        finish();
        DeviceUtils.hideSoftInput(this);
    }

    /**
     * Clears the stored history and hides the panel; the labels themselves are not touched here,
     * only hidden along with it.
     */
    @OnClick(R.id.btn_clear_history)
    void actionClearHistory(View v) {
        AppPreferences.clearPoiSearchHistory();
        historyLayout.setVisibility(View.GONE);
    }

    /**
     * Resets the screen to its pre-search look: empties the input, reloads history and hides every
     * result section and the empty view. keyword and searchResult keep their last values.
     */
    @OnClick(R.id.imgbtn_clear)
    void actionClearSearch(View v) {
        searchInput.setText("");
        loadHistory();

        entertainmentLayout.setVisibility(View.GONE);
        foodLayout.setVisibility(View.GONE);
        scenicLayout.setVisibility(View.GONE);
        shoppingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Maps the pressed button to the type code onSuccess uses for the same section (btn_more_food
     * gives 4, for example). It then opens the full list for that code with the stored keyword and
     * coordinates.
     */
    @OnClick({R.id.btn_more_scenic, R.id.btn_more_food, R.id.btn_more_entertainment, R.id.btn_more_shopping})
    void actionMoreSearch(View view) {
        int type = 0;
        switch (view.getId()) {
            case R.id.btn_more_scenic:
                type = 1;
                PoiSearchMoreActivity.start(this, type, keyword, lat, lon);
                break;
            case R.id.btn_more_food:
                type = 4;
                PoiSearchMoreActivity.start(this, type, keyword, lat, lon);
                break;
            case R.id.btn_more_shopping:
                type = 3;
                PoiSearchMoreActivity.start(this, type, keyword, lat, lon);
                break;
            case R.id.btn_more_entertainment:
                type = 8;
                PoiSearchMoreActivity.start(this, type, keyword, lat, lon);
                break;
        }
        // The stored keyword is added to history on every call, passing 9 just as actionSearch
        // does.
        AppPreferences.addPoiSearchHistory(keyword, 9);

    }

    /**
     * Reached both from the button and from the keyboard search action.
     */
    @OnClick(R.id.btn_search)
    void actionSearch(View v) {
        // The input is trimmed first, so a query of only spaces counts as empty.
        String q = searchInput.getText().toString().trim();
        DeviceUtils.hideSoftInput(this);
        if (!ValidationUtils.isEmpty2(q)) {
            clearButton.setVisibility(View.VISIBLE);
            AppPreferences.addPoiSearchHistory(q, 9);
            DeviceUtils.hideSoftInput(this);
            search(q);
        } else {
            clearButton.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            showToast("请输入搜索关键字");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and ViewUtils.inject must fill the @ViewInject fields before
        // initViews touches any of them.
        setContentView(R.layout.activity_poi_search);
        ViewUtils.inject(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls cancel on the service created in initViews, so this relies on onCreate having run
        // to completion.
        poiSearcher.cancel();
    }

    /**
     * Shows one section's items. setItems stores the reference it receives, and getCount returns 0
     * while no list has been set.
     */
    class PoiResultAdapter extends BaseAdapter {
        final PoiSearchActivity activity = PoiSearchActivity.this;

        List<SearchPoiItem> items;
        String keyword;

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setItems(List<SearchPoiItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Returns the position itself, not the SearchPoiItem at that position.
         */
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
            // A recycled row is reused, so the click listener is replaced on every bind to point
            // at the current item.
            if (view == null) {
                view = inflater.inflate(R.layout.home_search_item, null);
            }

            ImageView logo = (ImageView) view.findViewById(R.id.img_search_result_logo);
            TextView nameView = (TextView) view.findViewById(R.id.txt_search_result_name);

            final SearchPoiItem item = items.get(i);

            highlightKeyword(nameView, item.name, keyword);

            ImageLoader.getInstance().displayImage(item.img_cover, logo);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    POIDetailActivity.start(PoiSearchActivity.this, item.id, item.type);
                }
            });

            return view;
        }

        /**
         * Marks the first occurrence of keyword in name in red with an HTML font tag; a name that
         * lacks it is shown as plain text. Example: name "ABCD" and keyword "BC" give start 1 and
         * length 2, so the last branch outputs "A", a red "BC", then "D".
         */
        private void highlightKeyword(TextView nameView, String name, String keyword) {
            int keywordStart;
            int keywordLength;
            keywordLength = keyword.length();
            if (name.contains(keyword)) {
                keywordStart = name.indexOf(keyword);
                if (keywordStart != -1) {
                    // Keyword at the front: the first keywordLength characters are red and the
                    // rest follows unchanged.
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
    }

    /**
     * Keeps the keyword it was created with, so the adapters highlight the query that produced
     * this response.
     */
    private class DefaultTaskCallback extends TaskManager.SimpleTaskCallback<ListData<SearchPoiResultSet>> {

        String keyword;

        public DefaultTaskCallback(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void onError2(BaseException e) {
            PoiSearchActivity.this.handleException(e);
        }

        @Override
        public void onSuccess(ListData<SearchPoiResultSet> result) {
            // The history panel is hidden on any successful response, whether empty or not.
            historyLayout.setVisibility(View.GONE);
            // Every section is hidden first and shown again only if this response has a group
            // for it. With no result groups only the empty view shows; the keyword and
            // searchResult fields are not updated.
            entertainmentLayout.setVisibility(View.GONE);
            foodLayout.setVisibility(View.GONE);
            scenicLayout.setVisibility(View.GONE);
            shoppingLayout.setVisibility(View.GONE);
            if(ValidationUtils.isEmptyList(result.list)){
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            // The keyword and result are stored only after the empty check, so the more buttons
            // always use the last query that produced groups.
            PoiSearchActivity.this.keyword = keyword;
            PoiSearchActivity.this.searchResult = result;
            emptyLayout.setVisibility(View.GONE);
            // Groups with any other type code are ignored.
            for (SearchPoiResultSet resultSet : result.list) {
                if (resultSet.type == 1) {
                    scenicLayout.setVisibility(View.VISIBLE);
                    // A section's more button shows only when its group's is_more is 1; types 3, 4
                    // and 8 below follow the same pattern.
                    moreScenicButton.setVisibility(resultSet.is_more == 1 ? View.VISIBLE : View.GONE);
                    scenicAdapter.setItems(resultSet.searchContent);
                    scenicAdapter.setKeyword(keyword);
                    scenicAdapter.notifyDataSetChanged();
                } else if (resultSet.type == 3) {
                    shoppingLayout.setVisibility(View.VISIBLE);
                    moreShoppingButton.setVisibility(resultSet.is_more == 1 ? View.VISIBLE : View.GONE);
                    shoppingAdapter.setItems(resultSet.searchContent);
                    shoppingAdapter.setKeyword(keyword);
                    shoppingAdapter.notifyDataSetChanged();
                } else if (resultSet.type == 4) {
                    foodLayout.setVisibility(View.VISIBLE);
                    moreFoodButton.setVisibility(resultSet.is_more == 1 ? View.VISIBLE : View.GONE);
                    foodAdapter.setItems(resultSet.searchContent);
                    foodAdapter.setKeyword(keyword);
                    foodAdapter.notifyDataSetChanged();
                } else if (resultSet.type == 8) {
                    entertainmentLayout.setVisibility(View.VISIBLE);
                    moreEntertainmentButton.setVisibility(resultSet.is_more == 1 ? View.VISIBLE : View.GONE);
                    entertainmentAdapter.setItems(resultSet.searchContent);
                    entertainmentAdapter.setKeyword(keyword);
                    entertainmentAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
