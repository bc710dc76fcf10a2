/*
 * Stand-in for RongCloud IM's kit (io.rong.imkit, not served here): a part of the conversation
 * input; ExtendProvider is an extra entry such as the camera, shown in the input by its title and
 * run when tapped. A provider starts activities through the conversation it is attached to, and
 * their results come back to its onActivityResult.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {
    private final RongContext context;
    private Fragment fragment;
    private Conversation conversation;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    /** Now in the input of this conversation, shown by this fragment. */
    public void onAttached(Fragment fragment, Conversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    public Conversation getCurrentConversation() {
        return conversation;
    }

    /** The result comes back to onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }

        /** The entry's label in the input. */
        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
