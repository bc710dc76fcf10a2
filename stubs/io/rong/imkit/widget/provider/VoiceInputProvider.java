/*
 * Stand-in for RongCloud IM's kit (io.rong.imkit, not served here): the voice input, kept but not shown.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class VoiceInputProvider extends InputProvider {

    public VoiceInputProvider(RongContext context) {
        super(context);
    }
}
