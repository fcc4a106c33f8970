/*
 * Reports each change in whether a pager page is visible to the user, once and only after its
 * views exist. setUserVisibleHint and onViewCreated both feed changeVisible, which calls
 * onFragmentVisibleChange only when the state actually changes. onDestroyView resets both flags,
 * so a rebuilt view is reported visible again.
 */
package com.cydavio.mylibrary.base;

import android.os.Bundle;
import android.view.View;

/**
 * A BaseFragment that is one page of a ViewPager: onFragmentVisibleChange tells it each time its
 * page comes into view or leaves it, so that it loads only while seen. A fragment shown outside
 * a pager counts as visible once its view exists.
 */
public abstract class ViewPagerFragment extends BaseFragment {

    private boolean isFragmentVisible;
    private boolean isViewCreated;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can set the hint before onCreateView; acting then would reach views that do
        // not exist yet.
        if (!isViewCreated) {
            // reported by onViewCreated once the views exist
            return;
        }
        changeVisible(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // A fragment outside a pager keeps the default hint of true, so it is reported visible
        // here.
        if (getUserVisibleHint()) {
            changeVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Cleared with the view so the next onViewCreated fires a fresh true.
        isFragmentVisible = false;
    }

    private void changeVisible(boolean visible) {
        // Repeated hints with the same value are dropped, so subclasses never get two trues or two
        // falses in a row.
        if (visible != isFragmentVisible) {
            isFragmentVisible = visible;
            onFragmentVisibleChange(visible);
        }
    }

    /**
     * The page came into view (true) or left it (false).
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
