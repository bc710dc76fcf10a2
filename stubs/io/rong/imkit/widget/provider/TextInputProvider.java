/*
 * Stand-in for RongCloud IM's kit (io.rong.imkit, not served here): the text input, kept but not shown.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class TextInputProvider extends InputProvider {

    public TextInputProvider(RongContext context) {
        super(context);
    }
}
