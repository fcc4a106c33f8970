/*
 * Holds the view setup every fragment shares and the helpers subclasses call for the doctor id,
 * colors and screens to open. The root view is made and bound only on the first onCreateView;
 * later calls hand back the same view, so initView and initData run once per fragment instance.
 * mContext comes from onAttach and is what every helper here depends on.
 */
package com.cydavio.mylibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cydavio.mylibrary.commonutils.SPUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's fragments. onCreateView inflates the fragment's layout (getLayoutId)
 * into rootView once, binds its ButterKnife fields, then runs initView and initData. mContext is
 * the host activity, set as soon as the fragment is attached.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Kept across view recreations, which lets the fragment keep its views and state when a pager
     * destroys and rebuilds its view.
     */
    protected View rootView;
    public Context mContext;
    protected LayoutInflater inflater;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Until onAttach runs, mContext is null, and getDoctorId, getResourcesColor and the start
        // methods have no context to use.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // On the first call the view is built, bound and filled.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            initData();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /** The fragment's layout. */
    public abstract int getLayoutId();

    /** Finds and sets up the fragment's views. */
    public abstract void initView();

    /** Loads what the fragment shows. */
    public abstract void initData();

    /**
     * The signed-in doctor's id.
     */
    public String getDoctorId() {
        return SPUtils.getSharedStringData(mContext, "id");
    }

    public int getResourcesColor(int colorId) {
        return ContextCompat.getColor(mContext, colorId);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(BaseActivity.intentOf(mContext, cls, bundle));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(BaseActivity.intentOf(mContext, cls, bundle), requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits for onDestroy rather than onDestroyView, because rootView and its bound
        // views outlive a destroyed view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
