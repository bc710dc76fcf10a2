package cn.veldero.trip.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * The photo entry of a private conversation's input, registered by RongImManager ahead of the
 * camera entry: a picture picked from the device is sent to the conversation as an image message.
 */
public class PhotoInputProvider extends InputProvider.ExtendProvider {

    /**
     * onActivityResult checks this code, so results meant for other requests are ignored.
     */
    private static final int REQUEST_PICK_PICTURE = 1;

    public PhotoInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }

    /**
     * Picks one picture from the gallery; it is sent in onActivityResult.
     */
    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PICTURE);
    }

    /**
     * The picked picture stays where it is on the device: its Uri is the message's photo and
     * thumbnail, and there is no remote copy.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick gives a code other than RESULT_OK, or no Uri, and then nothing is sent.
        if (requestCode == REQUEST_PICK_PICTURE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri picture = data.getData();
            // The conversation is the one open when the result arrives.
            Conversation conversation = getCurrentConversation();
            // The message goes to the same target id and conversation type. The picked Uri serves
            // as both image arguments.
            RongIM.getInstance().sendMessage(Message.obtain(conversation.getTargetId(), conversation.getConversationType(),
                    new ImageMessage(picture, picture, null)));
        }
    }
}
