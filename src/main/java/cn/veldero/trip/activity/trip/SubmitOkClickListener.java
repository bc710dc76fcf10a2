/*
 * Confirm button of the submit success notice: reports RESULT_OK to whoever started the submit
 * activity and then finishes it.
 */
package cn.veldero.trip.activity.trip;

import android.app.Activity;
import android.view.View;

class SubmitOkClickListener implements View.OnClickListener{

    final SubmitCallback submitCallback;
    SubmitOkClickListener(SubmitCallback submitCallback){
        this.submitCallback = submitCallback;
    }

    @Override
    public void onClick(View v) {
        this.submitCallback.activity.setResult(Activity.RESULT_OK);
        this.submitCallback.activity.finish();
    }
}
