/*
 * Binds the four share-dialog rows to ShareDialog.onViewClicked. The constructor looks up each
 * view by id, keeps it in a field and installs a listener, and unbind later detaches all four.
 * Construction must come after the dialog's content is set. unbind must be called exactly once,
 * when the dialog no longer needs its views.
 */
package com.cydavio.syrjys.common.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

/**
 * Routes taps from all four views to ShareDialog.onViewClicked.
 */
public class ShareDialog_ViewBinding implements Unbinder {
    /**
     * Held so each listener can call back, and nulled by unbind to mark the bindings as cleared.
     */
    private ShareDialog target;

    /**
     * The four views are kept only so unbind can remove their listeners.
     */
    private View vxinView;
    private View vxinCircleView;
    private View storePhotoView;
    private View cancelView;

    public ShareDialog_ViewBinding(ShareDialog target) {
        // Uses the decor view, so this constructor only finds the views once the content is
        // attached.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root the ids are searched under; any root containing views with these ids gets
     * them bound.
     */
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, so the layout must keep all four ids.
        // noPhoto only hides the photo row.
        view = Utils.findRequiredView(source, R.id.tv_share_vxin, "method 'onViewClicked'");
        vxinView = view;
        // Debouncing drops repeat taps that arrive before the previous one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, so one onViewClicked serves all four rows and must tell
                // them apart by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_vxin_cricle, "method 'onViewClicked'");
        vxinCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_stroe_photo, "method 'onViewClicked'");
        storePhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qx, "method 'onViewClicked'");
        cancelView = view;
        // The debounce gate in DebouncingOnClickListener is shared by every instance, so a tap on
        // one row also blocks the other three until it reopens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener captures target. Clearing them stops the views from holding the dialog.
        vxinView.setOnClickListener(null);
        vxinView = null;
        vxinCircleView.setOnClickListener(null);
        vxinCircleView = null;
        storePhotoView.setOnClickListener(null);
        storePhotoView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
