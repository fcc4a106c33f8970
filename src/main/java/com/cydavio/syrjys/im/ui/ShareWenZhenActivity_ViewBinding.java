/*
 * Binds the four view fields of ShareWenZhenActivity by id and clears them again on unbind.
 * findRequiredViewAsType reports the field name when a view is missing or has the wrong type.
 * unbind nulls its target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.cydavio.syrjys.im.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ShareWenZhenActivity_ViewBinding implements Unbinder {
    private ShareWenZhenActivity target;

    public ShareWenZhenActivity_ViewBinding(ShareWenZhenActivity target) {
        // Uses the window's decor view as the search root, so it must run after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public ShareWenZhenActivity_ViewBinding(ShareWenZhenActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.share_patient_rv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.share_patient_srl, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NormalTitleBar.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareWenZhenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.toolbar = null;
        target.tv_count = null;
    }
}
