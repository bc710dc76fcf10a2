/*
 * Stand-in for RongCloud IM's kit (io.rong.imkit, not served here): the fragment that shows a
 * photo of a message, and the listener told when its download ends. Its view is the photo over a
 * ProgressBar (id rc_progress of the app's resources). A photo on this device (file or content
 * Uri) counts as downloaded at once; the stand-in downloads nothing, so for a remote photo the
 * thumbnail is shown and the listener hears onDownloadError. The fragment decodes the picture
 * itself (BitmapFactory) from the content resolver's stream.
 */
package io.rong.imkit.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
import java.io.InputStream;

public class PhotoFragment extends Fragment {

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }

    private ImageView photoView;
    private Uri photo;
    private Uri thumbnail;
    private PhotoDownloadListener listener;

    public void initPhoto(Uri photo, Uri thumbnail, PhotoDownloadListener listener) {
        this.photo = photo;
        this.thumbnail = thumbnail;
        this.listener = listener;
        if (photoView != null) {
            showPhoto();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(getActivity());
        photoView = new ImageView(getActivity());
        frame.addView(photoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(getActivity());
        int progressId = getResources().getIdentifier("rc_progress", "id", getActivity().getPackageName());
        if (progressId != 0) {
            progressBar.setId(progressId);
        }
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (photo != null) {
            showPhoto();
        }
    }

    private void showPhoto() {
        String scheme = photo.getScheme();
        if ("file".equals(scheme) || "content".equals(scheme)) {
            photoView.setImageBitmap(decode(photo));
            listener.onDownloaded(photo);
        } else {
            if (thumbnail != null) {
                photoView.setImageBitmap(decode(thumbnail));
            }
            listener.onDownloadError();
        }
    }

    /** The picture of a file or content Uri; null when it can't be read. */
    private Bitmap decode(Uri uri) {
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
