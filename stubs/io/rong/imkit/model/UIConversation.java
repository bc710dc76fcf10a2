/*
 * Stand-in for RongCloud IM's kit (io.rong.imkit, not served here): a row of the conversation
 * list, the conversation and the title shown for it.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    private final Conversation conversation;
    private final String title;

    public UIConversation(Conversation conversation, String title) {
        this.conversation = conversation;
        this.title = title;
    }

    /** The latest message's content, or null when there is none. */
    public MessageContent getMessageContent() {
        return conversation.getLatestMessage() == null ? null : conversation.getLatestMessage().getContent();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getUIConversationTitle() {
        return title;
    }
}
