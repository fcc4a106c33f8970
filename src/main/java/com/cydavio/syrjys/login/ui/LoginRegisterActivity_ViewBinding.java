/*
 * Connects the activity's onViewClicked handler to five views found in its layout. Each view gets
 * a ButterKnife DebouncingOnClickListener that forwards the click, and each view is kept in a
 * field so that unbind can detach it later. unbind may run only once per binding, and a second
 * call throws.
 */
package com.cydavio.syrjys.login.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
    private LoginRegisterActivity target;

    private View view2131296595;
    private View view2131296596;
    private View view2131297970;
    private View view2131296483;
    private View view2131297972;

    public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set when this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public LoginRegisterActivity_ViewBinding(final LoginRegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the given method, if the id is absent, so every id in
        // the activity's @OnClick list must exist in the layout.
        view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
        view2131296595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.button1, "method 'onViewClicked'");
        view2131296596 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_clean, "method 'onViewClicked'");
        view2131297970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_login_activity, "method 'onViewClicked'");
        view2131296483 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_register_viewgroup, "method 'onViewClicked'");
        view2131297972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the cleared flag: it is nulled first, so a repeated unbind throws
        // instead of touching view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the references to target that the anonymous listener
        // classes hold.
        view2131296595.setOnClickListener(null);
        view2131296595 = null;
        view2131296596.setOnClickListener(null);
        view2131296596 = null;
        view2131297970.setOnClickListener(null);
        view2131297970 = null;
        view2131296483.setOnClickListener(null);
        view2131296483 = null;
        view2131297972.setOnClickListener(null);
        view2131297972 = null;
    }
}
