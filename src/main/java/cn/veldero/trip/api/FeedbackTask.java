/*
 * Sends a user feedback message. The worker takes the content and email as params[0] and
 * params[1], adds a fixed client_os value and the app version name from DeviceUtils, and sends the
 * Feedback request through DalClient with a false flag and no cache key. It returns null, so
 * callers learn only whether the request completed or threw a BaseException.
 */
package cn.veldero.trip.api;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.welrevo.dal.DalClient;
import cn.welrevo.utils.DeviceUtils;
import cn.veldero.trip.entity.jsonentity.Feedback;

class FeedbackTask implements TaskManager.TaskWorker<String, Void> {

    AppService service;

    FeedbackTask(AppService service) {
        this.service = service;
    }

    @Override
    public Void work(String... params) throws BaseException {
        Feedback feedback = new Feedback();
        feedback.addParam("content", params[0]);
        feedback.addParam("email", params[1]);
        feedback.addParam("client_os","2");
        feedback.addParam("client_version", DeviceUtils.getVersionName());
        DalClient<Feedback> dal = new DalClient<>(feedback);
        Feedback result = dal.request(feedback.getReqMapParam(),false,null);
        return null;
    }
}
