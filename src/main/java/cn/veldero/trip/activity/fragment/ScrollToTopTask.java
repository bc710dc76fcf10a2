package cn.veldero.trip.activity.fragment;

class ScrollToTopTask implements Runnable {

    final UserProfileFragment fragment;

    ScrollToTopTask(UserProfileFragment uf) {
        fragment = uf;
    }

    @Override
    public void run() {
        // Uses the fragment's current scrollView.
        fragment.scrollView.scrollTo(0, 0);
    }

}
