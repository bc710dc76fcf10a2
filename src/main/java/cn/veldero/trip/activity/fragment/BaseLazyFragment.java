/*
 * Turns lifecycle and visibility-hint calls into hooks for subclasses: onLazyLoad, onVisible,
 * onFirstHidden and onHidden. loadOnce is called from onActivityCreated and from the first visible
 * hint, and only the second call and any later call run onLazyLoad. So the first lazy load needs
 * both events, in either order, and each later onActivityCreated runs it again.
 */
package cn.veldero.trip.activity.fragment;

import android.os.Bundle;

public abstract class BaseLazyFragment extends BaseFragment {
    protected boolean loaded = false;
    protected boolean skipFirstResume = true;
    /**
     * 用户第一次可见
     */
    protected boolean firstVisible = true;
    /**
     * 用于第一次不可见
     */
    protected boolean firstHidden = true;

    /**
     * For example, if setUserVisibleHint(true) comes first, it only sets loaded, and the later
     * onActivityCreated then runs onLazyLoad. The order reversed gives the same result.
     */
    public synchronized void loadOnce() {
        if (loaded) {
            onLazyLoad();
        } else {
            loaded = true;
        }
    }

    /**
     * 懒加载，在视图创建且首次可见后执行一次
     */
    public void onLazyLoad() {
    }

    public void onVisible() {
    }

    public void onFirstHidden() {

    }

    public void onHidden() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadOnce();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fires onHidden only while the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            onHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is ignored, because first visibility is handled by setUserVisibleHint
        // through loadOnce.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                loadOnce();
            } else {
                onVisible();
            }
        } else {
            // The first time the fragment is hidden, onFirstHidden runs instead of onHidden.
            if (firstHidden) {
                firstHidden = false;
                onFirstHidden();
            } else {
                onHidden();
            }
        }
    }
}
