/*
 * Application holding a static reference to itself, its context and a two-thread executor, and
 * recording its pid, process name and whether it is the main process. Other classes reach these
 * through static getters, which work only after onCreate has run init. In the main process it logs
 * screen metrics and, if a subclass opts in, tracks screen on/off. exitProcess shuts down in
 * order: broadcast exit so activities finish, stop the screen receiver and executor, then kill the
 * process one second later from a separate scheduler thread.
 */
package cn.welrevo.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.welrevo.utils.DeviceUtils;
import cn.welrevo.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BaseApplication extends Application
{
	public Context           appContext;
	/**
	 * Set in init during onCreate; the static getters return null or throw if used before then.
	 */
	public static BaseApplication instance;
	public boolean           isMainProcess;
	public int               pid;
	public String            processName;
	private ExecutorService executor;
    /**
     * Written by ScreenStateReceiver; starts true and changes only while the screen receiver is
     * registered.
     */
    boolean screenOn = true;
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
	/**
	 * Reads instance, so it works only after init has set the context.
	 */
	public static boolean checkMainProcess()
	{
		return DeviceUtils.isCurrentProcess(getAppContext().getPackageName(), getAppContext());
	}

	public static ExecutorService getExecutor()
	{
		return instance.executor;
	}

	public static Context getAppContext()
	{
		return instance.appContext;
	}

	public static BaseApplication getInstance()
	{
		return instance;
	}

	private void init()
	{
		if (this.appContext == null)
			this.appContext = this.getApplicationContext();
		// instance is static, so only the first object to run init sets it.
		if (this.instance == null)
			this.instance = this;
		this.executor = Executors.newFixedThreadPool(2);

		// 是否是主进程
		this.pid = android.os.Process.myPid();
		this.processName = DeviceUtils.getCurrentProcessName(this);
		// Must follow the assignments above, because checkMainProcess reads instance and
		// appContext through getAppContext.
		this.isMainProcess = checkMainProcess();

		LogUtils.logDebug("Application mPid:" + this.pid + " processName:" + this.processName + " isMainProcess:" + this.isMainProcess);

		if (this.isMainProcess)
		{
			LogUtils.logDebug("ScreenWidth=" + DeviceUtils.getScreenWidth());
			LogUtils.logDebug("ScreenHeight=" + DeviceUtils.getScreenHeight());
			LogUtils.logDebug("ScreenDensity=" + DeviceUtils.getScreenDensity());

            if (shouldListenScreenState())
            {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                registerReceiver(screenReceiver, filter);
            }
		}

	}

	protected final void shutdownAll()
	{
	    if (shouldListenScreenState())
        {
            try
            {
                // Errors are swallowed so shutdown continues when the receiver was never
                // registered, as in a non-main process.
                unregisterReceiver(screenReceiver);
            } catch (Exception e) {}
        }
		// shutdownNow interrupts running tasks, and the executor accepts no new work afterwards.
		getExecutor().shutdownNow();
	}

	public void exitProcess()
	{
		sendExitBroadcast();
		shutdownAll();
		// kill the process after a short delay so the exit broadcast can be handled
		ScheduledExecutorService pool = Executors.newScheduledThreadPool(1);
		pool.schedule(new ProcessKiller(this), 1, TimeUnit.SECONDS);
		// shutdown still lets the already scheduled kill run while refusing new tasks.
		pool.shutdown();
	}

	public void sendExitBroadcast()
	{
		Intent intent = new Intent(ActivityExitHelper.EXIT_ACTION);
		sendBroadcast(intent);
	}

    protected void onScreenOn() {}

    protected void onScreenOff() {}

    /**
     * Must return the same value during init and shutdownAll so registration and unregistration
     * match.
     */
    protected boolean shouldListenScreenState() {
        return false;
    }

	@Override
	public void onCreate()
	{
		super.onCreate();
		init();
	}

}
