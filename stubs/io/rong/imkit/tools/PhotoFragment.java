/*
 * Stand-in for RongCloud IM's kit (io.rong.imkit, not served here): the fragment that shows a
 * photo of a message, and the listener told when its download ends.
 */
package io.rong.imkit.tools;

import android.net.Uri;
import android.support.v4.app.Fragment;

public class PhotoFragment extends Fragment {

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }
}
