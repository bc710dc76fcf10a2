/*
 * Stand-in for RongCloud IM (io.rong, not served here): a rich message, its text and the extra
 * (JSON) the app reads when it is tapped.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Only text and extra, where the library's rich message also holds a title, an image and a link.
 */
public class RichContentMessage extends MessageContent {
    private final String content;
    private final String extra;

    public RichContentMessage(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        return encodeJson("content", content, "extra", extra);
    }
}
