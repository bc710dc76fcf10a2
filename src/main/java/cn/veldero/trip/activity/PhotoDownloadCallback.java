/*
 * Listens for the photo fragment's download. On success it stores the local URI on the activity
 * and hides the fragment's progress bar; download errors are ignored.
 */
package cn.veldero.trip.activity;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import cn.veldero.trip.R;

import io.rong.imkit.tools.PhotoFragment;

class PhotoDownloadCallback  implements PhotoFragment.PhotoDownloadListener{
    final PhotoActivity activity;

    PhotoDownloadCallback(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadError() {

    }

    @Override
    public void onDownloaded(Uri uri) {
        activity.localUri = uri;
        // The bar is looked up in the fragment's view on each call. If the view has no such child,
        // only the URI is stored.
        View v = activity.fragment.getView();
        ProgressBar progressBar = (ProgressBar)(v.findViewById(R.id.rc_progress));
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
            progressBar.postInvalidate();
        }
    }
}
