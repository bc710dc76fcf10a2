/*
 * Implements the no-argument callback a() of the label widget's listener interface by writing a
 * fixed info message to the log. It changes no state.
 */
package cn.veldero.trip.activity.trip;

import com.dpizarro.autolabel.library.AutoLabelUI;

import cn.welrevo.utils.LogUtils;

class CustomizeTripLimitListener implements AutoLabelUI.b {

    final CustomizeTripActivity activity;

    CustomizeTripLimitListener(CustomizeTripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        LogUtils.logInfo("达到上限");
    }
}
