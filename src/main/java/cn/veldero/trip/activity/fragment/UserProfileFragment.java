/*
 * Profile tab that shows the user's name and avatar, a five-row menu and a grid of collection tags
 * ending in an add cell. onCreateView injects the views and wires the scroll listener, grid
 * adapter and item listener. onResume reloads the cached user from AppPreferences and draws the
 * logged-in or logged-out state. It then requests a fresh profile and posts a scroll back to the
 * top. The helper listeners in this package read the package-private fields, so those fields must
 * stay set while the view exists.
 */
package cn.veldero.trip.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.api.UserService;
import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.activity.profile.SettingActivity;
import cn.veldero.trip.activity.profile.UserBaseInfoActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserCollectTags;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.widget.ExpandHeightGridView;
import cn.veldero.trip.widget.ObservableScrollView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

public class UserProfileFragment extends TabFragment {
    @ViewInject(R.id.tv_username)
    private TextView username;
    @ViewInject(R.id.tv_login)
    private TextView loginText;
    @ViewInject(R.id.gridView)
    private ExpandHeightGridView gridView;
    @ViewInject(R.id.layout_middle)
    private LinearLayout middleLayout;
    @ViewInject(R.id.imgv_icon)
    private ImageView icon;

    /**
     * Package-private so ProfileScrollListener and ScrollToTopTask can reach it. It is set to null
     * in onDestroyView.
     */
    @ViewInject(R.id.scrollview)
    ObservableScrollView scrollView;
    @ViewInject(R.id.layout_title)
    View titleLayout;
    @ViewInject(R.id.layout_top)
    View topLayout;

    /**
     * Current user, or null when logged out. CollectAdapter, bindMenu and CollectItemClickListener
     * read it, and UserInfoCallback replaces it after a refresh.
     */
    UserInfo userInfo;
    CollectAdapter adapter;
    private LayoutInflater layoutInflater;

    private UserService service;

    /**
     * Icons and titles are parallel arrays indexed by menu row. The index is also the tag that
     * MenuClickListener switches on, so reordering one array means reordering the other and that
     * switch.
     */
    private int[] profileIcons = {
            R.drawable.icon_profile_order,
            R.drawable.icon_profile_cash,
            R.drawable.icon_profile_comminfo,
            R.drawable.icon_profile_kefu,
            R.drawable.icon_profile_feedback
    };
    private String[] profileTitles = {"我的订单", "代金券|优惠券", "常用信息", "客服中心", "意见反馈"};

    /**
     * One listener instance serves every menu row and tells the rows apart by their tag.
     */
    private View.OnClickListener menuClickListener = new MenuClickListener(this);

    /**
     * Handler on the looper of the thread that creates the fragment; it is used to defer the
     * scroll reset.
     */
    private Handler handler3 = new Handler();

    public static UserProfileFragment newInstance() {
        return new UserProfileFragment();
    }

    /**
     * The scroll runs as a later message on the handler's queue rather than inside onResume
     * itself.
     */
    private void scrollToTop() {
        handler3.post(new ScrollToTopTask(this));
    }

    /**
     * Logged-in users open their basic-info screen; everyone else is sent to login.
     */
    @OnClick(R.id.layout_user)
    void actionClickUserLayout(View v) {
        if (AppPreferences.isLogin()) {
            startActivity(new Intent(getContext(), UserBaseInfoActivity.class));
        } else {
            LoginActivity.startLogin(getActivity());
        }
    }

    @OnClick(R.id.btn_left)
    void actionSetting(View v) {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    /**
     * Reads the user from AppPreferences, not from the field, so the user must be stored there
     * first. bindMenu(true) and the adapter still read the userInfo field.
     */
    void showUser() {
        UserInfo userInfo = AppPreferences.getLoginUser();
        loginText.setVisibility(View.GONE);
        username.setVisibility(View.VISIBLE);
        username.setText(userInfo.nick_name);
        ImageLoader.getInstance().displayImage(userInfo.avatar, icon);
        bindMenu(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * With userInfo null, the grid redraws with only the add cell.
     */
    void showLoggedOut() {
        icon.setImageResource(R.drawable.default_user_avatar);
        loginText.setVisibility(View.VISIBLE);
        username.setVisibility(View.GONE);
        bindMenu(false);
        adapter.notifyDataSetChanged();
    }

    private void bindMenu(boolean logged) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Rows are inflated only while the container is empty. Later calls reuse the same five
        // views and only rebind them.
        if (0 == middleLayout.getChildCount()) {
            for (int i = 0; i < profileIcons.length; ++i) {
                View v = inflater.inflate(R.layout.item_user_profile, null);
                middleLayout.addView(v);
            }
        }

        for (int i = 0; i < profileIcons.length; ++i) {
            View v2 = middleLayout.getChildAt(i);
            v2.setTag(Integer.valueOf(i));
            v2.setOnClickListener(menuClickListener);

            // A new holder is injected on each pass to look up that row's views.
            MenuHolder holder = new MenuHolder();
            ViewUtils.inject(holder, v2);

            // Only the first row keeps its top divider.
            if (0 != i) {
                holder.topLine.setVisibility(View.GONE);
            }
            holder.leftIcon.setImageResource(profileIcons[i]);
            holder.titleText.setText(profileTitles[i]);
            holder.subtitleText.setVisibility(View.GONE);

            // The coupon subtitle shows cash plus discount coupons, so 2 and 3 give a count of 5.
            // The subtitle stays hidden when logged out, when fund_account_info is null, or when
            // the sum is 0.
            if (1 == i) {
                int coupon_num = 0;
                if (logged) {
                    if (null != userInfo.fund_account_info) {
                        coupon_num = userInfo.fund_account_info.cash_coupon_num + userInfo.fund_account_info.discount_coupon_num;
                    }
                }
                if (coupon_num > 0) {
                    holder.subtitleText.setVisibility(View.VISIBLE);
                    holder.subtitleText.setText(String.format("%d张可用", coupon_num));
                }
            } else if (2 == i) {
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText("旅客、地址、发票");
            }
        }
    }

    private class MenuHolder {
        @ViewInject(R.id.top_line)
        View topLine;
        @ViewInject(R.id.icon_left)
        ImageView leftIcon;
        @ViewInject(R.id.text)
        TextView titleText;
        @ViewInject(R.id.text2)
        TextView subtitleText;
    }

    /**
     * Grid adapter with one cell per collection tag plus a trailing add cell.
     */
    class CollectAdapter extends BaseAdapter {
        public CollectAdapter() {
        }

        @Override
        public int getCount() {
            // With no user only the add cell exists. With 4 tags there are 5 cells.
            // collect_tags_list must be non-null whenever userInfo is set.
            if (userInfo != null) {
                return userInfo.collect_tags_list.size() + 1;
            }
            return 1;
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
            // Both branches below set all three visibilities, so a recycled view is fully reset
            // whichever kind of cell it last showed.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_user_profile_collect, null);
            }
            CollectHolder holder = new CollectHolder();
            ViewUtils.inject(holder, convertView);
            if (position == getCount() - 1) {
                holder.bottomLayout.setVisibility(View.INVISIBLE);
                holder.coverImage.setVisibility(View.INVISIBLE);
                holder.plusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLayout.setVisibility(View.VISIBLE);
                holder.coverImage.setVisibility(View.VISIBLE);
                holder.plusIcon.setVisibility(View.INVISIBLE);

                // Positions before the last one map directly onto collect_tags_list indexes.
                UserCollectTags temp = userInfo.collect_tags_list.get(position);
                holder.countText.setText(String.valueOf(temp.total));
                holder.nameText.setText(temp.tag_name);
                ImageLoader.getInstance().displayImage(temp.cover_img, holder.coverImage);
            }
            return convertView;
        }
    }

    private class CollectHolder {
        @ViewInject(R.id.imageview)
        ImageView coverImage;
        @ViewInject(R.id.tv_count)
        TextView countText;
        @ViewInject(R.id.tv_name)
        TextView nameText;
        @ViewInject(R.id.layout_bottom)
        View bottomLayout;
        @ViewInject(R.id.imageview_plus)
        ImageView plusIcon;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_userinfo, container, false);
        ViewUtils.inject(this, v);
        // Kept for CollectAdapter.getView to inflate grid cells.
        layoutInflater = getLayoutInflater(savedInstanceState);
        service = new UserService();
        // The user is loaded before the adapter is created, so the adapter's first getCount
        // already sees it.
        userInfo = AppPreferences.getLoginUser();

        scrollView.setOnObserveListener(new ProfileScrollListener(this));

        adapter = new CollectAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new CollectItemClickListener(this));
        return v;
    }

    @Override
    public void onDestroyView() {
        // Cancels pending UserService work and drops the references that belong to the view.
        // onCreateView recreates the service and adapter the next time the view is built.
        super.onDestroyView();
        service.cancel();
        service = null;

        adapter = null;
        userInfo = null;
        scrollView = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume, so a login or logout made on another screen is picked up here.
        userInfo = AppPreferences.getLoginUser();

        // The cached profile is drawn at once and then refreshed from the server. This relies on
        // service being set, since onCreateView runs before onResume.
        if (userInfo != null) {
            showUser();
            service.getUserInfo(userInfo.uuid, userInfo.token, new UserInfoCallback(this));
        } else {
            showLoggedOut();
        }
        scrollToTop();
    }
}
