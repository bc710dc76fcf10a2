/*
 * Shows continents as groups of an expandable list, with each group's countries as clickable
 * labels inside a single child row. Callers fill two parallel lists through the setters: the
 * continent names and, at the same index, that continent's countries. Group rows map each name to
 * an icon and switch the expand icon and divider by state. Child rows reuse one shared label
 * configuration and pass each group's country list to a click listener that also receives this
 * adapter.
 */
package cn.veldero.trip.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.ValidationUtils;
import cn.veldero.trip.R;
import cn.veldero.trip.entity.HotCountry;

import com.dpizarro.autolabel.library.AutoLabelUI;
import com.dpizarro.autolabel.library.AutoLabelUISettings;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ContinentListAdapter extends BaseExpandableListAdapter{

    /**
     * Parallel to countries: entry i of countries holds the countries under continent i, so
     * countries needs at least as many entries as continents or getChildView fails on a missing
     * index.
     */
    private List<String> continents;
    private List<List<HotCountry>> countries;
    private LayoutInflater inflater;
    private AutoLabelUISettings labelSettings;
    boolean isOverseas;
    int pageType;
    Activity activity;

    public ContinentListAdapter(Activity activity, boolean isOverseas, int pageType) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.isOverseas = isOverseas;
        this.pageType = pageType;
        continents = new ArrayList<String>();
        countries = new ArrayList<List<HotCountry>>();
        // Must run after activity is assigned, because the label settings convert a dp size using
        // it.
        initLabelSettings();
    }


    /**
     * Matches the exact continent name to a drawable, for example "亚洲" gives icon_asia; a name
     * rejected by the emptiness check or matching none of the seven gives -1.
     */
    private int getContinentIcon(String name) {
        int result = -1;
        if (!ValidationUtils.isEmpty2((Object) name)) {
            if (name.equals("北美洲")) {
                result = R.drawable.icon_northamerica;
            } else if (name.equals("大洋洲")) {
                result = R.drawable.icon_oceania;
            } else if (name.equals("非洲")) {
                result = R.drawable.icon_aferica;
            } else if (name.equals("南美洲")) {
                result = R.drawable.icon_southamer;
            } else if (name.equals("南极洲")) {
                result = R.drawable.icon_antarctica;
            } else if (name.equals("欧洲")) {
                result = R.drawable.icon_europe;
            } else if (name.equals("亚洲")) {
                result = R.drawable.icon_asia;
            }
        }
        return result;
    }

    /**
     * Swaps the reference without copying or refreshing, so the list view shows the new data only
     * once it is notified.
     */
    public void setContinents(List<String> continents) {
        this.continents = continents;
    }

    public void setCountries(List<List<HotCountry>> countries) {
        this.countries = countries;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Each group has exactly one child, so childPosition is 0 here and this returns the
        // group's first country.
        return countries.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Scans every entry without stopping, so with duplicate names the last match wins; returns ""
     * on no match or an empty list, and country must be non-null when the list has entries.
     */
    final String findCountryId(String country, List<HotCountry> countries) {
        String result = "";
        if (!ValidationUtils.isEmpty2(countries)) {
            for(HotCountry hc:countries) {
                result = country.equals(hc.name)? hc.id:result;
            }
        }
        return result;
    }

    class ChildViewHolder {

        @ViewInject(R.id.autolabel)
        AutoLabelUI labelView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Standard row recycling: a new row is inflated and injected once, and a reused row brings
        // its holder back from the tag.
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expand_list_item, null);
            holder = new ChildViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Settings and labels are applied on every bind, because a recycled row may have shown
        // another continent; one label is added per country, and the listener gets this group's
        // list so clicks resolve against it.
        holder.labelView.setSettings(labelSettings);
        final List<HotCountry> hotCountries = countries.get(groupPosition);
        holder.labelView.a();
        if (!ValidationUtils.isEmpty2(hotCountries)) {
            for (HotCountry hc : hotCountries) {
                holder.labelView.a(hc.name, false);
            }
            holder.labelView.setOnLabelClickListener(new CountryLabelClickListener(this, hotCountries));
        }
        return convertView;
    }

    class GroupViewHolder {
        @ViewInject(R.id.img_continent_logo)
        ImageView continentLogo;
        @ViewInject(R.id.txt_continent_name)
        TextView continentName;
        @ViewInject(R.id.img_open)
        ImageView openIcon;
        @ViewInject(R.id.divider_head)
        View divider;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at one, since one row holds all of a group's countries as labels rather than one
        // row per country.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return continents.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return continents.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.expand_list_group, null);
            holder = new GroupViewHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        String continent = continents.get(groupPosition);
        holder.continentLogo.setImageResource(getContinentIcon(continent));
        holder.continentName.setText(continent);
        // Both branches set the icon and the divider, so a recycled row never keeps the other
        // state; expanded groups hide the divider under the header.
        if (isExpanded) {//展开
            holder.openIcon.setImageResource(R.drawable.icon_shrink);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.openIcon.setImageResource(R.drawable.icon_open);
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 初始化AutoLabel配置
     */
    private void initLabelSettings() {
        // Built once in the constructor and shared by every child row; 14 dp is turned into pixels
        // for the activity's screen density.
        labelSettings = new AutoLabelUISettings.a()
                .a(20)
                .e(R.drawable.shape_country_bg)
                .a(false)
                .c(R.color.font_7b)
                .d(DeviceUtils.dpToPx(14.0F, activity))
                .b(true)
                .a();
    }

}
