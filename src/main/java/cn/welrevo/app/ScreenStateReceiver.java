/*
 * Forwards screen on and off broadcasts to its BaseApplication. Each logs the event, sets the
 * app's screenOn flag, then calls the onScreenOn or onScreenOff hook, so a subclass's hook sees
 * the flag already updated. Other actions are ignored.
 */
package cn.welrevo.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welrevo.utils.LogUtils;

class ScreenStateReceiver extends BroadcastReceiver{
    final BaseApplication app;

    ScreenStateReceiver(BaseApplication app)
    {
        this.app = app;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
        {
            LogUtils.logInfo("SCREEN_ON");
            app.screenOn = true;
            app.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
        {
            LogUtils.logInfo("SCREEN_OFF");
            app.screenOn = false;
            app.onScreenOff();
        }
    }
}
