/*
 * Exposes app-level calls that run in the background: each method hands a new task worker to the
 * inherited executeParallel under a fixed task name, and the outcome reaches the caller through
 * the supplied callback.
 */
package cn.veldero.trip.api;

import cn.welrevo.app.TaskManager;
import cn.veldero.trip.entity.Version;

/**
 * 应用级别的Service
 */
public class AppService extends TaskManager {

    //=================对外界提供的方法(异步)==========================//

    public void getVersionInfo(TaskCallback<Version> callback){
        executeParallel("getVersionInfo", callback,new GetVersionInfoTask(this));
    }

    public void submitFeedback(String content,String email,SimpleTaskCallback<Void> callback){
        // The content and email are passed as varargs in that order, because FeedbackTask reads
        // them as params[0] and params[1].
        executeParallel("feedback",callback,new FeedbackTask(this),content,email);
    }
}
