/*
 * Task callback for submitting a customized trip request, and both outcomes hide the progress
 * indicator first. An error goes to the activity's handleException. Success shows a one-button
 * notice that back presses and outside touches cannot dismiss.
 */
package cn.veldero.trip.activity.trip;

import cn.welrevo.Exception.BaseException;
import cn.welrevo.app.TaskManager;
import cn.veldero.trip.dialog.SimpleDialog;

class SubmitCallback extends TaskManager.SimpleTaskCallback<Void> {

    final CustomizeTripSubmitActivity activity;
    
    SubmitCallback(CustomizeTripSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError2(BaseException e) {
        this.activity.hideProgress();
        this.activity.handleException(e);
    }

    @Override
    public void onSuccess(Void data) {
        this.activity.hideProgress();

        SimpleDialog dialog = new SimpleDialog(this.activity);
        dialog.setDialogTitle("温馨提示")
                .setContent("出行需求已提交，我们会在24小时内制定专属方案，您可以在消息板块中的“定制专员”中查看");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The button listener receives this callback so it can reach the activity and finish it.
        dialog.setSingleButton("确定", new SubmitOkClickListener(this));
        dialog.show();
    }
}
