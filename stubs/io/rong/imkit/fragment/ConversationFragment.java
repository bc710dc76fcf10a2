/*
 * Stand-in for RongCloud IM's conversation (io.rong.imkit, not served here): a support Fragment,
 * usable in layouts, showing the messages of the conversation its URI names
 * (rong://<package>/conversation/<type>?targetId=…) over an input. Its first child
 * fragment is that input: a text field, its send button, then a button for each extra entry the
 * app registered for the conversation's type (RongIM.resetInputExtensionProvider), by the entry's
 * title; a tapped entry runs, and the results of the activities it starts come back to it. A send
 * goes through RongIM (and the app's send listener). Taps on a message go to the conversation
 * behaviour listener. Messages shown count as read.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {

    private static final int INPUT_CONTAINER_ID = View.generateViewId();

    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<Message> adapter;
    /** The entry tapped last, which gets the results of the activities it starts. */
    private InputProvider.ExtendProvider tappedEntry;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refreshMessages();
        }
    };

    public void setUri(Uri uri) {
        if (type != null) {
            RongIMClient.getInstance().closeConversation(type, targetId);
        }
        List<String> segments = uri.getPathSegments();
        type = Conversation.ConversationType.valueOf(segments.get(segments.size() - 1).toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        RongIMClient.getInstance().openConversation(type, targetId);
        refreshMessages();
        showEntries();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getActivity());
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        FrameLayout inputContainer = new FrameLayout(getActivity());
        inputContainer.setId(INPUT_CONTAINER_ID);
        layout.addView(inputContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter = new ArrayAdapter<Message>(getActivity(), android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                Message message = getItem(position);
                UserInfo sender = message.getSenderUserId() == null ? null
                        : RongIM.getInstance().getUserInfo(message.getSenderUserId());
                String name = sender != null && sender.getName() != null ? sender.getName() : message.getSenderUserId();
                row.setText(name + ": " + ConversationListFragment.summary(message.getContent()));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This stub ignores the listener's result and never reports portrait or link taps;
                // RongIM reports those too, and runs its own handling when the listener returns
                // false.
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(getActivity(), view, adapter.getItem(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(getActivity(), view, adapter.getItem(position));
            }
        });

        // The input goes in now, its view made here: a fragment placed by a layout is still being
        // created, so its children are not, and the host reaches the input right after its layout.
        FragmentManager children = getChildFragmentManager();
        if (children.findFragmentByTag("input") == null) {
            InputFragment input = new InputFragment();
            input.view = input.makeView(getActivity());
            children.beginTransaction().add(INPUT_CONTAINER_ID, input, "input").commit();
            children.executePendingTransactions();
        }
        showEntries();
        RongIMClient.getInstance().addChangeObserver(refresh);
        refreshMessages();
        return layout;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeChangeObserver(refresh);
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (type != null) {
            RongIMClient.getInstance().closeConversation(type, targetId);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tappedEntry != null) {
            tappedEntry.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** After the send button, the entries registered for this conversation's type. */
    private void showEntries() {
        InputFragment input = type == null || !isAdded() ? null
                : (InputFragment) getChildFragmentManager().findFragmentByTag("input");
        if (input == null || input.view == null) {
            return;
        }
        ViewGroup row = (ViewGroup) input.view;
        row.removeViews(2, row.getChildCount() - 2);
        final Conversation conversation = new Conversation(type, targetId, 0, null);
        for (final InputProvider.ExtendProvider provider : RongIM.getInstance().getInputExtensionProviders(type)) {
            Button entry = new Button(getActivity());
            entry.setText(provider.obtainPluginTitle(getActivity()));
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tappedEntry = provider;
                    provider.onAttached(ConversationFragment.this, conversation);
                    provider.onPluginClick(v);
                }
            });
            row.addView(entry);
        }
    }

    void send(String text) {
        if (type != null) {
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)));
        }
    }

    private void refreshMessages() {
        if (adapter == null || type == null) {
            return;
        }
        adapter.clear();
        adapter.addAll(RongIMClient.getInstance().getMessages(type, targetId));
    }

    /**
     * The text input with its send button (the entries are added after it). Its view can be there before the fragment manager asks
     * for it (see onCreateView above), so getView() gives it from the start.
     */
    public static class InputFragment extends Fragment {
        View view;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (view == null) {
                view = makeView(getActivity());
            }
            return view;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            view = null;
        }

        View makeView(Context context) {
            LinearLayout layout = new LinearLayout(context);
            final EditText input = new EditText(context);
            layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageButton sendButton = new ImageButton(context);
            sendButton.setImageResource(android.R.drawable.ic_menu_send);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = input.getText().toString().trim();
                    if (text.length() > 0) {
                        ((ConversationFragment) getParentFragment()).send(text);
                        input.setText("");
                    }
                }
            });
            layout.addView(sendButton);
            return layout;
        }
    }
}
