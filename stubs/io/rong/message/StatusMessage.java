/*
 * Stand-in for RongCloud IM (io.rong, not served here): the base of status messages, such as the
 * app's RefreshMessage.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public abstract class StatusMessage extends MessageContent {
}
