package cn.veldero.trip.activity;

import android.view.View;

class GuideNextClickListener implements View.OnClickListener {

    final GuideActivity2.GuideFragment fragment;

    GuideNextClickListener(GuideActivity2.GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.pageIndex == (GuideActivity2.pages.length - 1)) {
            ((GuideActivity2) fragment.getActivity()).enterMain();
        }
    }

}
