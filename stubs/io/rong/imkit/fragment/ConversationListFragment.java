/*
 * Stand-in for RongCloud IM's conversation list (io.rong.imkit, not served here): a support
 * Fragment whose view is a ListView (id rc_list of the app's resources) of this device's
 * conversations of the types named in the URI's query, pinned first: the title the user info
 * provider gives, the unread count and the latest message. A tap goes to the list behaviour
 * listener, then opens the conversation.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private final List<Conversation.ConversationType> types = new ArrayList<Conversation.ConversationType>();
    private ArrayAdapter<UIConversation> adapter;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refreshList();
        }
    };

    /** rong://<package>/conversationlist?<type>=…: the types named are listed (all when none is). */
    public void setUri(Uri uri) {
        types.clear();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        refreshList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        int listId = getResources().getIdentifier("rc_list", "id", getActivity().getPackageName());
        if (listId != 0) {
            listView.setId(listId);
        }
        adapter = new ArrayAdapter<UIConversation>(getActivity(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                UIConversation item = getItem(position);
                int unread = item.getConversation().getUnreadMessageCount();
                row.setText(item.getUIConversationTitle() + (unread > 0 ? " (" + unread + ")" : "") + "\n"
                        + summary(item.getMessageContent()));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation item = adapter.getItem(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getActivity(), view, item)) {
                    Conversation conversation = item.getConversation();
                    RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                            conversation.getTargetId(), item.getUIConversationTitle());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                // With no listener, or one returning false, a long press does nothing in this
                // stub; the real list offers its own options for the conversation.
                return listener != null && listener.onConversationLongClick(getActivity(), view, adapter.getItem(position));
            }
        });
        RongIMClient.getInstance().addChangeObserver(refresh);
        refreshList();
        return listView;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeObserver(refresh);
        adapter = null;
        super.onDestroyView();
    }

    private void refreshList() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            if (types.isEmpty() || types.contains(conversation.getConversationType())) {
                // Every row's title is looked up as a user, whatever the conversation type, and
                // falls back to the target id; the real list titles group conversations from the
                // group info provider.
                UserInfo user = RongIM.getInstance().getUserInfo(conversation.getTargetId());
                String title = user != null && user.getName() != null ? user.getName() : conversation.getTargetId();
                adapter.add(new UIConversation(conversation, title));
            }
        }
    }

    static String summary(MessageContent content) {
        if (content == null) {
            return "";
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        return content.getClass().getSimpleName();
    }
}
