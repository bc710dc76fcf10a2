/*
 * Resets the profile fragment's scroll view to the top when run; UserProfileFragment posts it to a
 * Handler from onResume.
 */
package cn.veldero.trip.activity.fragment;

class ScrollToTopTask implements Runnable {

    final UserProfileFragment fragment;

    ScrollToTopTask(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.scrollTo(0, 0);
    }

}
