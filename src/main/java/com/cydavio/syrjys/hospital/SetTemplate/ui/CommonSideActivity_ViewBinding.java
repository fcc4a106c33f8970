/*
 * Binds the views of CommonSideActivity and routes taps on the copy and edit rows to its
 * onViewClicked(View). The constructor fills the six TextView and title-bar fields, and unbind
 * clears them and detaches both click listeners exactly once.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class CommonSideActivity_ViewBinding implements Unbinder {
    private CommonSideActivity target;

    private View rlCopyView;
    private View rlEditView;

    public CommonSideActivity_ViewBinding(CommonSideActivity target) {
        // Looks up ids from the window's decor view when only the activity is given.
        this(target, target.getWindow().getDecorView());
    }

    public CommonSideActivity_ViewBinding(final CommonSideActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws right away if the id is missing or has the wrong type, so a
        // broken layout fails during binding and not on a later tap.
        target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.classical_prescription_item_details_bar, "field 'normalTitleBar'", NormalTitleBar.class);
        target.tvNameLabel = Utils.findRequiredViewAsType(source, R.id.ssssss, "field 'tvNameLabel'", TextView.class);
        target.huanZheXm = Utils.findRequiredViewAsType(source, R.id.huan_zhe_xm, "field 'huanZheXm'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTimeLabel = Utils.findRequiredViewAsType(source, R.id.tttttt, "field 'tvTimeLabel'", TextView.class);
        target.attendingTv = Utils.findRequiredViewAsType(source, R.id.attending_tv, "field 'attendingTv'", TextView.class);
        // Both rows call the same target method with the clicked view, and the activity tells them
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.rl_copy, "method 'onViewClicked'");
        // Kept only so unbind can remove this row's listener.
        rlCopyView = view;
        // Debouncing ignores fast repeat taps, so copy or edit cannot start KaiFang_Activity twice
        // from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_edit, "method 'onViewClicked'");
        rlEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommonSideActivity target = this.target;
        // Calling unbind again throws, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.normalTitleBar = null;
        target.tvNameLabel = null;
        target.huanZheXm = null;
        target.tvTime = null;
        target.tvTimeLabel = null;
        target.attendingTv = null;

        // Removing the listeners stops the row views from keeping the activity reachable through
        // the anonymous listener classes.
        rlCopyView.setOnClickListener(null);
        rlCopyView = null;
        rlEditView.setOnClickListener(null);
        rlEditView = null;
    }
}
