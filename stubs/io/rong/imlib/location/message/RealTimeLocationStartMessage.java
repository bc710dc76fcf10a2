/*
 * Stand-in for RongCloud IM (io.rong, not served here): the invitation to share locations in real
 * time.
 */
package io.rong.imlib.location.message;

import io.rong.imlib.model.MessageContent;

public class RealTimeLocationStartMessage extends MessageContent {

    @Override
    public byte[] encode() {
        return encodeJson();
    }
}
