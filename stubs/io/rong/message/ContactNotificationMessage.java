/*
 * Stand-in for RongCloud IM (io.rong, not served here): a contact (friend request) notice.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Encodes an empty object, where the library's notice carries user ids and a message.
 */
public class ContactNotificationMessage extends MessageContent {

    @Override
    public byte[] encode() {
        return encodeJson();
    }
}
