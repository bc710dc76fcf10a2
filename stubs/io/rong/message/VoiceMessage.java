/*
 * Stand-in for RongCloud IM (io.rong, not served here): a voice message and its recording's
 * address.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * Holds only the address, where the library's voice message also holds a duration.
 */
public class VoiceMessage extends MessageContent {
    private final Uri uri;

    public VoiceMessage(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public byte[] encode() {
        return encodeJson("uri", uri);
    }
}
