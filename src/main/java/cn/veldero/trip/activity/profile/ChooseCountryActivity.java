/*
 * Shows a scrollable list of countries or regions grouped under letter headers, read once from the
 * country.plist asset. loadCountries turns the plist's root array into CountryGroup objects.
 * onCreate then flattens them into allNames plus the parallel sectionNames and sectionStarts
 * arrays. CountryAdapter, the letter indexer and the sticky headers all read those shared arrays,
 * so the arrays must be built before the adapter is set.
 */
package cn.veldero.trip.activity.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.welrevo.plist.PListXMLHandler;
import cn.welrevo.plist.domain.PArray;
import cn.welrevo.plist.domain.PDict;
import cn.welrevo.plist.domain.PString;
import cn.welrevo.utils.IoUtils;
import cn.welrevo.utils.JsonUtils;
import cn.welrevo.utils.LogUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.activity.BaseTripActivity;
import cn.veldero.trip.widget.LetterIndexerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ChooseCountryActivity extends BaseTripActivity {

  @ViewInject(R.id.comm_txt_title) TextView titleView;
  @ViewInject(R.id.list) StickyListHeadersListView listView;
  @ViewInject(R.id.indexer) LetterIndexerView indexer;

  CountryAdapter adapter;
  ArrayList<CountryGroup> groups;
  String[] sectionNames;
  // 每个section在整个列表中的绝对位置
  int[] sectionStarts;
  // 每个条目的名字
  ArrayList<String> allNames;

  /**
   * Sum of all group sizes. It is the adapter's row count, and while the arrays are being built it
   * is the start of the next section.
   */
  int totalCount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_country);
    ViewUtils.inject(this);

    titleView.setText("选择国家或地区");
    // If parsing fails, groups holds whatever groups were read before the error, possibly none,
    // and the list is built from that.
    loadCountries();

    // Walks the groups in order so each section starts where the previous one ended. With group A
    // of 3 items and group B of 2, sectionStarts becomes {0, 3} and totalCount becomes 5.
    totalCount = 0;
    sectionNames = new String[groups.size()];
    sectionStarts = new int[groups.size()];
    allNames = new ArrayList<String>();
    for (int i=0; i<groups.size(); i++) {
      CountryGroup group = groups.get(i);
      sectionNames[i] = group.name;
      sectionStarts[i] = totalCount;
      totalCount += group.items.size();
      allNames.addAll(group.items);
    }

    indexer.setLetters(sectionNames);

    adapter = new CountryAdapter();
    listView.setAdapter(adapter);

    indexer.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
    listView.setOnItemClickListener(new CountryItemClickListener(this));
  }

  @OnClick(R.id.comm_btn_left)
  void actionBack(View view) {
    finish();
  }

  private void loadCountries() {
    // Returns early when groups is already loaded, so a repeat call does not append duplicate
    // groups.
    if (groups != null) {
      return;
    }
    groups = new ArrayList<CountryGroup>();
    InputStream input = null;
    try {
      cn.welrevo.plist.PListParser parser = new cn.welrevo.plist.PListParser();
      parser.setHandler(new PListXMLHandler());
      input = getAssets().open("country.plist");
      parser.parse(input);
      PListXMLHandler handler = (PListXMLHandler) parser.getHandler();
      PArray array = (PArray) handler.getPlist().getRootElement();
      for (int i=0; i<array.size(); i++) {
        CountryGroup group = new CountryGroup();
        PDict dict = (PDict) array.get(i);
        // Only the first key of each dict is read. It becomes the header letter and names the
        // array of country strings under it.
        Iterator<String> keys = dict.getConfigMap().keySet().iterator();
        if (keys.hasNext()) {
          group.name = keys.next();
          PArray children = dict.getConfigurationArray(group.name);
          for (int j=0; j<children.size(); j++) {
            PString s = (PString) children.get(j);
            group.items.add(s.getValue());
          }
        }
        groups.add(group);
      }
      LogUtils.logInfo(JsonUtils.toJson(groups));
    } catch (Exception exception) {
      exception.printStackTrace();
    } finally {
      // Closes the asset stream on both the success path and the failure path.
      IoUtils.close(input);
    }
  }

  private class CountryGroup {
    public String name;
    public ArrayList<String> items = new ArrayList<String>();

    public CountryGroup() {
    }
  }

  /**
   * Adapter over the flattened list: rows come from allNames, while sections and headers come from
   * sectionNames and sectionStarts.
   */
  class CountryAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    LayoutInflater inflater = getLayoutInflater();

    private CountryAdapter() {
    }

    @Override
    public Object[] getSections() {
      return sectionNames;
    }

    @Override
    public int getPositionForSection(int section) {
      return sectionStarts[section];
    }

    @Override
    public int getSectionForPosition(int position) {
      // Scans from the last section down and returns the first one whose start is not past the
      // position. With starts {0, 3}, position 4 gives section 1 and position 2 gives section 0.
      for (int i=sectionStarts.length-1; i>=0; i--) {
        if (position >= sectionStarts[i]) {
          return i;
        }
      }
      return 0;
    }

    @Override
    public int getCount() {
      return totalCount;
    }

    @Override
    public Object getItem(int position) {
      // Returns the position itself rather than the name; the name sits in allNames at the same
      // index.
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View itemView = convertView;
      if (itemView == null) {
        itemView = inflater.inflate(R.layout.activity_choose_country_list_item, null);
      }
      View dividerView = itemView.findViewById(R.id.divider);
      TextView textView = (TextView) itemView.findViewById(R.id.textview);
      textView.setText(allNames.get(position));
      int section = getSectionForPosition(position);
      // The first row of each section hides its divider, so no divider line appears between a
      // header and its first row.
      if (sectionStarts[section] == position) {
        dividerView.setVisibility(View.INVISIBLE);
      } else {
        dividerView.setVisibility(View.VISIBLE);
      }
      return itemView;
    }

    @Override
    public long getHeaderId(int position) {
      int section = getSectionForPosition(position);
      // Rows in the same section share a header because they share a section name, and therefore a
      // hash code.
      return sectionNames[section].hashCode();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
      View headerView = convertView;
      if (headerView == null) {
        headerView = inflater.inflate(R.layout.activity_choose_country_header, null);
      }
      TextView textView = (TextView) headerView.findViewById(R.id.textview);
      int section = getSectionForPosition(position);
      textView.setText(sectionNames[section]);
      return headerView;
    }
  }
}
