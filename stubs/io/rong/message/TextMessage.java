/*
 * Stand-in for RongCloud IM (io.rong, not served here): a text message.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Unlike the library's class, this one cannot decode bytes or Parcels.
 */
public class TextMessage extends MessageContent {
    private final String content;
    private String extra;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        return encodeJson("content", content, "extra", extra);
    }
}
