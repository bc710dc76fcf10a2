/*
 * Click handler on a guide page: on the last page in pageResIds it leaves the guide for the main
 * screen, and on earlier pages it does nothing.
 */
package cn.veldero.trip.activity;

import android.view.View;

class GuideNextClickListener implements View.OnClickListener {

    final GuideActivity2.GuidePageFragment fragment;

    GuideNextClickListener(GuideActivity2.GuidePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.index == (GuideActivity2.pageResIds.length - 1)) {
            ((GuideActivity2) fragment.getActivity()).goToMain();
        }
    }

}
