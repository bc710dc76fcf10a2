package cn.veldero.trip.photo;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * The photo entry of a private conversation's input, registered by RongImManager ahead of the
 * camera entry.
 */
public class PhotoInputProvider extends InputProvider.ExtendProvider {

    public PhotoInputProvider(RongContext context) {
        super(context);
    }
}
