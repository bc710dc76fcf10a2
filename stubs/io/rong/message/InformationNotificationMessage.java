/*
 * Stand-in for RongCloud IM (io.rong, not served here): an information notice in a conversation.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class InformationNotificationMessage extends MessageContent {
    private final String message;

    public InformationNotificationMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        return encodeJson("message", message);
    }
}
