/*
 * Finishes a change-password request for its activity: in both outcomes the progress indicator is
 * hidden first, then the error goes to the activity's handler, or a success toast is shown and the
 * screen closes.
 */
package cn.veldero.trip.activity.profile;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;

class ModifyPwdCallback extends TaskManager.SimpleTaskCallback<Void> {
    final ModifyPwdActivity activity;

    ModifyPwdCallback(ModifyPwdActivity modifypwdactivity) {
        super();
        this.activity = modifypwdactivity;
    }

    @Override
    public void onError2(BaseException baseexception) {
        baseexception.printStackTrace();
        activity.hideProgress();
        activity.handleException(baseexception);

    }

    @Override
    public void onSuccess(Void void1) {
        activity.hideProgress();
        activity.showToast("密码修改成功");
        activity.finish();

    }
}
