/*
 * Stand-in for RongCloud IM (io.rong, not served here): a pushed notification of a message. The
 * stand-in pushes none.
 */
package io.rong.notification;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {
    private String content;
    private String objectName;
    private Conversation.ConversationType conversationType;

    public String getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }
}
