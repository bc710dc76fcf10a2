/*
 * Routes taps on the profile's collection grid. Logged-out users go to login, the trailing cell
 * opens the add-tag screen, and any other cell opens that tag's collection list with the tag's id
 * and name as extras.
 */
package cn.veldero.trip.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.veldero.trip.activity.login.LoginActivity;
import cn.veldero.trip.activity.profile.CollectListActivity;
import cn.veldero.trip.activity.profile.CollectTagAddActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.entity.UserCollectTags;

class CollectItemClickListener implements AdapterView.OnItemClickListener {

    final UserProfileFragment fragment;

    CollectItemClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Login is checked first, so no grid data is read while logged out.
        if (!AppPreferences.isLogin()) {
            LoginActivity.startLogin(fragment.getActivity());
            return;
        }
        // CollectAdapter always adds one cell after the tags, so the last position is the add
        // button. For example, with 3 tags, position 3 adds a tag and positions 0 to 2 map to the
        // tags.
        if (position == fragment.adapter.getCount() - 1) {
            fragment.startActivity(new Intent(fragment.getContext(), CollectTagAddActivity.class));
        } else {
            Intent intent = new Intent(fragment.getContext(), CollectListActivity.class);
            UserCollectTags tag = fragment.userInfo.collect_tags_list.get(position);
            intent.putExtra("tag_id", tag.tag_id);
            intent.putExtra("tag_name", tag.tag_name);
            fragment.startActivity(intent);
        }
    }

}
