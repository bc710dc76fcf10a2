/*
 * Stand-in for RongCloud IM's kit (io.rong.imkit, not served here): a part of the conversation
 * input; ExtendProvider is an extra entry such as the camera. The stand-in's input is a text field
 * only, so providers are kept but not shown.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public abstract class InputProvider {
    public InputProvider(RongContext context) {
    }

    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }
    }
}
