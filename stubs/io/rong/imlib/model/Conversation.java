/*
 * Stand-in for RongCloud IM (io.rong, not served here): a conversation on this device as it
 * stands (its type, the other side's id, unread count, its latest message), and the types of
 * conversation.
 */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    /**
     * Only private and system, where the library's enum also has group and other types.
     */
    public enum ConversationType {
        PRIVATE,
        SYSTEM;

        /** The name used in rong:// URIs, e.g. "private". */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final int unreadMessageCount;
    private final Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId, int unreadMessageCount,
            Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /** Null while the conversation has no message. */
    public Message getLatestMessage() {
        return latestMessage;
    }
}
