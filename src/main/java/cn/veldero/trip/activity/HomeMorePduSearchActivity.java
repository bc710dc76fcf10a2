/*
 * Searches for a keyword passed in through start and shows the results in a list under a header
 * row. initView reads the search type and keyword from the extras, prepares the edit box, attaches
 * editor and text listeners and runs the first search. search picks one of three SearchService
 * calls by type, and SearchCallback answers all of them. The callback stores the SearchInfo and
 * either fills searchResults and refreshes SearchResultAdapter or shows the empty layout. The
 * adapter builds a header from searchInfo.name and one row per result, with the keyword marked in
 * red.
 */
package cn.veldero.trip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import cn.veldero.trip.entity.SearchContentInfo;
import cn.veldero.trip.entity.SearchInfo;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_home_more_search)
public class HomeMorePduSearchActivity extends BaseTripActivity{

    @ViewInject(R.id.edt_text)
    EditText keywordEdit;

    @ViewInject(R.id.imgbtn_clear)
    ImageButton clearButton;

    @ViewInject(R.id.layout_empty)
    View emptyLayout;

    @ViewInject(R.id.resultListView)
    ListView resultListView;

    private SearchService searchRepository;

    /**
     * Holds the latest response; getCount and the header row both read it.
     */
    SearchInfo searchInfo;

    private List<SearchContentInfo> searchResults;

    private SearchResultAdapter resultAdapter;

    /**
     * Takes the value 1, 2 or 3 from the intent; any other value, including the 0 left when there
     * are no extras, makes search send nothing.
     */
    int searchType;

    /**
     * Used for the first search and to mark matches in result names.
     */
    String keyword;

    private class SearchCallback extends TaskManager.SimpleTaskCallback<SearchInfo>{
        /**
         * Errors are only reported through handleException; the list and the empty layout stay as
         * they were.
         */
        @Override
        public void onError2(BaseException e) {
            handleException(e);
        }

        @Override
        public void onSuccess(SearchInfo tSearchInfo) {
            // Stored before the checks, so a response with no results still leaves searchInfo
            // non-null.
            searchInfo = tSearchInfo;
            if (searchInfo == null){
                resultListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            List<SearchContentInfo> tempSearchResults = tSearchInfo.searchContent;
            if (ValidationUtils.isEmpty2(tempSearchResults)){
                resultListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            resultListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            searchResults.clear();
            searchResults.addAll(tempSearchResults);
            resultAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The keyword goes in as a Serializable, and initView reads it with getString, which works
     * because a String is Serializable.
     */
    public static void start(Activity activity, int searchType, String keyword){
        Intent intent = new Intent(activity, HomeMorePduSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", searchType);
        bundle.putSerializable("keyword",keyword);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @OnClick({R.id.comm_btn_left, R.id.imgbtn_clear})
    private void addListener(View view){
        switch(view.getId()){
            case R.id.comm_btn_left:
                finish();
                break;
            // Clearing empties the field, brings up the keyboard and hides both the list and the
            // empty view, so the screen stays blank until the next search.
            case R.id.imgbtn_clear:
                keywordEdit.setText("");
                showKeyboard();
                searchResults.clear();
                resultListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Each type maps to one SearchService call with a fresh SearchCallback: 1 to
     * getHomeMoreDistrictSearchList, 2 to getHomeMorePduSearchList and 3 to
     * getHomeMoreAgcPduSearchList.
     */
    final void search(int searchType,String keyword){
        switch(searchType){
            case 1:
                searchRepository.getHomeMoreDistrictSearchList(keyword,new SearchCallback());
                break;
            case 2:
            searchRepository.getHomeMorePduSearchList(keyword,new SearchCallback());
                break;
            case 3:
            searchRepository.getHomeMoreAgcPduSearchList(keyword,new SearchCallback());
                break;
            default:
                break;
        }
    }

    private void initView(){
        searchRepository = new SearchService();
        searchResults = new ArrayList<>();
        Bundle data = getIntent().getExtras();
        if (data != null) {
            searchType = data.getInt("type");
            keyword = data.getString("keyword");
        }
        switch (searchType){
            case 1:
                keywordEdit.setHint("\u8f93\u5165\u56fd\u5bb6\u540d\u3001\u57ce\u5e02\u540d");
                break;
            case 2:
            case 3:
                keywordEdit.setHint("");
                break;
            default:
                break;
        }
        // The clear button shows only when there is a keyword to clear.
        if (!ValidationUtils.isEmpty(keyword)){
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        keywordEdit.setText(keyword);
        // Puts the cursor at the trimmed length; for example, "rome " has length 5 but trimmed
        // length 4, so the cursor lands before the trailing space.
        keywordEdit.setSelection(keywordEdit.getText().toString()
                .trim().length());
        // Makes the keyboard's action key a search key, which the editor-action listener receives.
        keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordEdit.setImeActionLabel("", EditorInfo.IME_ACTION_SEARCH);
        keywordEdit.setOnEditorActionListener(new HomeMorePduSearchEditorActionListener(this));
        keywordEdit.addTextChangedListener(new HomeMorePduSearchTextWatcher(this));

        resultAdapter = new SearchResultAdapter();
        resultListView.setAdapter(resultAdapter);
        //发起首次访问
        search(searchType, keyword);
    }

    private void showKeyboard(){
        keywordEdit.requestFocus();
        InputMethodManager manager = (InputMethodManager)keywordEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown; focus is
        // requested first so that typing goes to this field.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        searchRepository.cancelAll();
    }

    /**
     * Row 0 is a header, and result i is drawn at row i + 1. Rows are built anew on every getView
     * call rather than recycled.
     */
    class SearchResultAdapter extends BaseAdapter{
        final HomeMorePduSearchActivity activity = HomeMorePduSearchActivity.this;

        private LayoutInflater inflater =
                LayoutInflater.from(HomeMorePduSearchActivity.this);

        /**
         * Finds the first occurrence of keyword in name and wraps it in a red font tag for
         * Html.fromHtml; without a match the plain name is set. For keyword "ang" and name
         * "Bangkok", idx is 1, so the text becomes "B", then a red "ang", then "kok".
         */
        private void highlightKeyword(TextView tv,String name){
            int keywordLength = keyword.length();
            if (name.contains(keyword)) {
                int idx = name.indexOf(keyword);
                if (idx != -1) {
                    String resultString = "";
                    // A match at the start needs no leading text.
                    if (idx == 0){
                        resultString = "<font color='#ff0000'>"
                                + name.substring(0,(idx + keywordLength))
                                + "</font>"
                                + name.substring(idx + keywordLength);
                    } else if (idx == (name.length() - 1)){
                        resultString = name.substring(0, (name.length() - keywordLength))
                                + "<font color='#ff0000'>"
                                + name.substring(name.length() - keywordLength)
                                + "</font>";
                    } else {
                        resultString = name.substring(0, idx)
                                +"<font color='#ff0000'>"
                                +name.substring(idx, idx + keywordLength)
                                +"</font>"
                                +name.substring(idx + keywordLength);
                    }
                    tv.setText(Html.fromHtml(resultString));
                }
            } else {
                tv.setText(name);
            }
        }


        /**
         * For example, 3 results give 4 rows; with no searchInfo the list shows nothing.
         */
        @Override
        public int getCount() {
            // one extra first row for the header
            return !ValidationUtils.isEmpty(searchInfo)
                    ? searchResults.size()+1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return searchResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // The header shows searchInfo.name with the standard horizontal margin on the left,
            // top and bottom and none on the right; setTextSize(14) is in sp.
            if (!ValidationUtils.isEmpty2(searchResults)
                    && (position == 0)){
                TextView tv = new TextView(HomeMorePduSearchActivity.this);
                view = tv;
                tv.setText(searchInfo.name);
                tv.setTextColor(getResources().getColor(R.color.font_dark_2));
                tv.setTextSize(14);
                tv.setPadding(
                        (int)(getResources().getDimension(R.dimen.activity_horizontal_margin)),
                        (int)(getResources().getDimension(R.dimen.activity_horizontal_margin)), 0,
                        (int)(getResources().getDimension(R.dimen.activity_horizontal_margin)));
                tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                view = inflater.inflate(R.layout.home_search_item,null);
                ResultViewHolder holder = new ResultViewHolder();
                ViewUtils.inject(holder,view);
                // Shifts the index by one because row 0 is the header.
                SearchContentInfo searchContentInfo = searchResults.get(position - 1);
                ImageLoader.getInstance().displayImage(searchContentInfo.img_cover,
                        holder.logoImage);
                highlightKeyword(holder.nameText, searchContentInfo.name);
                // Each row gets its own click listener carrying its SearchContentInfo.
                view.setOnClickListener(new HomeMorePduSearchItemClickListener(this,searchContentInfo));
            }
            return view;
        }

        class ResultViewHolder{
            @ViewInject(R.id.img_search_result_logo)
            ImageView logoImage;
            @ViewInject(R.id.txt_search_result_name)
            TextView nameText;
        }
    }

}
