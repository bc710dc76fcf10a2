/*
 * Stores the chosen gender on the edited traveller and updates its label.
 */
package cn.veldero.trip.activity.profile;

import android.content.DialogInterface;

class GenderSelectListener implements DialogInterface.OnClickListener {
    final CommTravellerEditActivity activity;

    GenderSelectListener(CommTravellerEditActivity commtravellereditactivity) {
        super();
        this.activity = commtravellereditactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.traveller.sex = which + 1;
        // Only sex 1 shows 男; any other value, such as 2 from the second item, shows 女.
        activity.sexView.setText(activity.traveller.sex == 1 ? "男" : "女");
    }
}
