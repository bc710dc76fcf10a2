/*
 * Stand-in for RongCloud IM's kit (io.rong.imkit, not served here): the camera entry of the input.
 * It asks the device's camera for a picture (ACTION_IMAGE_CAPTURE), keeps the picture it returns in
 * the cache folder and sends that file to the conversation as an image message.
 */
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraInputProvider extends InputProvider.ExtendProvider {
    private static final int REQUEST_TAKE_PICTURE = 2;

    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "拍照";
    }

    @Override
    public void onPluginClick(View view) {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PICTURE);
    }

    /** The camera gives its picture in the extra "data". */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PICTURE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap picture = data.getParcelableExtra("data");
        if (picture == null) {
            return;
        }
        File file = new File(getContext().getCacheDir(), "camera-" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return;
        }
        Uri uri = Uri.fromFile(file);
        Conversation conversation = getCurrentConversation();
        RongIM.getInstance().sendMessage(Message.obtain(conversation.getTargetId(), conversation.getConversationType(),
                new ImageMessage(uri, uri, null)));
    }
}
