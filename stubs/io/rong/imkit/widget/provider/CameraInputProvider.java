/*
 * Stand-in for RongCloud IM's kit (io.rong.imkit, not served here): the camera entry of the input, kept but not shown.
 */
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

    public CameraInputProvider(RongContext context) {
        super(context);
    }
}
