/*
 * Stand-in for RongCloud IM (io.rong, not served here): a shared location.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Encodes an empty object, where the library's location message carries a latitude, a longitude
 * and a place name.
 */
public class LocationMessage extends MessageContent {

    @Override
    public byte[] encode() {
        return encodeJson();
    }
}
