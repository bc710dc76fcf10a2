/*
 * Runnable that ends the current process by killing its own pid when run.
 */
package cn.welrevo.app;

class ProcessKiller implements Runnable {
    final BaseApplication app;

    ProcessKiller(BaseApplication app)
    {
        this.app = app;
    }

    @Override
    public void run()
    {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
