/*
 * Base activity that ties each screen to the exit broadcast: onCreate registers an exit receiver
 * and onDestroy unregisters it. exitApp hands process shutdown to BaseApplication, whose broadcast
 * then finishes every registered activity.
 */
package cn.welrevo.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class BaseActivity extends AppCompatActivity{

	private ActivityExitHelper exitHelper=null;
	public void showToast(String message){
		Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
	}

	public void exitApp(){
		BaseApplication.getInstance().exitProcess();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitHelper = new ActivityExitHelper(this);
		exitHelper.registerExitReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		exitHelper.unregisterExitReceiver();
	}

}
