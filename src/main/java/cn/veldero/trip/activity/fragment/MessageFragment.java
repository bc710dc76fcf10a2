/*
 * Messages tab built on the RongIM conversation-list fragment. onCreate points the list at private
 * and system conversations through a URI. onCreateView wraps the library's view inside the app's
 * title-bar layout and sets the list divider height. When the logged-in user has a system service
 * id, it asks RongIM to pin that system conversation to the top, using a SetTopCallback that only
 * logs the outcome. Back presses are never consumed.
 */
package cn.veldero.trip.activity.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldero.trip.R;
import cn.veldero.trip.activity.MainTabActivity;
import cn.veldero.trip.app.AppPreferences;
import cn.veldero.trip.app.OneStepApplication;
import cn.veldero.trip.entity.UserInfo;
import cn.veldero.trip.util.TripUtils;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class MessageFragment extends ConversationListFragment implements MainTabActivity.BackPressHandler {

    private RongIMClient.ResultCallback<Boolean> setTopCallback;

    /**
     * 新建实例
     */
    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = Uri.parse("rong://" + getActivity().getPackageName()).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        setUri(uri);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, null);
        ImageButton backButton = (ImageButton) view.findViewById(R.id.comm_btn_left);
        TextView titleText = (TextView) view.findViewById(R.id.comm_txt_title);
        titleText.setText("消息");
        // INVISIBLE hides the back button but keeps its space in the title bar.
        backButton.setVisibility(View.INVISIBLE);

        LinearLayout container_layout = (LinearLayout) view.findViewById(R.id.layout_container);

        // The library's own list view is created and then placed inside this layout's container.
        View convView = super.onCreateView(inflater, container, savedInstanceState);

        container_layout.addView(convView);

        // rc_list is looked up in the library's view, not in the app layout.
        ListView listView = (ListView) convView.findViewById(R.id.rc_list);
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_height));

        // A logged-in user is required: the result is used without a null check.
        UserInfo user = AppPreferences.getLoginUser();
        if(user.sys_service_uuid != null && !user.sys_service_uuid.isEmpty()) {
            // Kept in a field for the asynchronous call and cleared in onDestroyView.
            setTopCallback = new SetTopCallback(this);
            RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, user.sys_service_uuid, true, setTopCallback);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The destroyed fragment is handed to the application's reference watcher, then the
        // input-method leak workaround runs.
        OneStepApplication.getRefWatcher(getActivity()).watch(this);
        TripUtils.fixInputMethodLeak(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(setTopCallback != null) {
            setTopCallback = null;
        }
    }

}
