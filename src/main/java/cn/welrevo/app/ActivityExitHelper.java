/*
 * Lets one activity close itself when the app-wide exit broadcast arrives. registerExitReceiver
 * listens for EXIT_ACTION through an ExitReceiver bound to this helper, and each registration
 * needs a matching unregisterExitReceiver.
 */
package cn.welrevo.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class ActivityExitHelper {
	/**
	 * Built from the package name when the class loads, so BaseApplication.init must already have
	 * set the context.
	 */
	public static final String EXIT_ACTION = BaseApplication.getAppContext().getPackageName()+".action_exit_app";
	Activity                       activity        = null;
	private BroadcastReceiver exitReceiver = new ExitReceiver(this);

	public ActivityExitHelper(Activity activity) {
		super();
		this.activity = activity;
	}


	public void registerExitReceiver() {
		if (activity != null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(EXIT_ACTION);
			activity.registerReceiver(exitReceiver, filter);
		}
	}
	public void unregisterExitReceiver() {
		if (activity != null) {
			activity.unregisterReceiver(exitReceiver);
		}
	}
}
