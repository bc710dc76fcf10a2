package cn.veldero.trip.activity;

import android.net.Uri;
import android.os.Bundle;

import cn.veldero.trip.R;

import io.rong.imkit.tools.PhotoFragment;

/**
 * Shows the photo of a tapped image message: extra "photo" is its local or remote Uri, the
 * optional "thumbnail" is shown meanwhile. localUri is set once the photo is on this device.
 */
public class PhotoActivity extends BaseTripActivity {
	PhotoFragment fragment;
	Uri localUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		fragment = (PhotoFragment) getSupportFragmentManager().findFragmentById(R.id.photo_fragment);
		Uri photo = getIntent().getParcelableExtra("photo");
		Uri thumbnail = getIntent().getParcelableExtra("thumbnail");
		// Without a photo uri the fragment is never given one. The thumbnail may be null, and the
		// callback gets the download's outcome.
		if (photo != null)
			fragment.initPhoto(photo, thumbnail, new PhotoDownloadCallback(this));
	}
}
