/*
 * Connects PhoneActivity's annotated fields to views found by id in a source view, by default the
 * window's decor view, and routes taps on the call button to onViewClicked. Every lookup is
 * required, so the layout must already be set when this is constructed. unbind later clears the
 * fields and the listener, and may run only once.
 */
package com.cydavio.syrjys.im.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class PhoneActivity_ViewBinding implements Unbinder {
    private PhoneActivity target;

    /**
     * Keeps the call button so unbind can detach its click listener.
     */
    private View view2131297553;

    public PhoneActivity_ViewBinding(PhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error thrown when the id is missing or the view
        // has another type.
        target.imPhoneTitleBar = Utils.findRequiredViewAsType(source, R.id.im_phone_title_bar, "field 'imPhoneTitleBar'", NormalTitleBar.class);
        target.imPhoneHuanzheHeaimg = Utils.findRequiredViewAsType(source, R.id.im_phone_huanzhe_heaimg, "field 'imPhoneHuanzheHeaimg'", ImageView.class);
        target.imPhoneHuanzheNameTv = Utils.findRequiredViewAsType(source, R.id.im_phone_huanzhe_name_tv, "field 'imPhoneHuanzheNameTv'", TextView.class);
        target.imPhoneYaoshijianjieTv = Utils.findRequiredViewAsType(source, R.id.im_phone_yaoshijianjie_tv, "field 'imPhoneYaoshijianjieTv'", TextView.class);
        target.imPhoneJianjieTv = Utils.findRequiredViewAsType(source, R.id.im_phone_jianjie_tv, "field 'imPhoneJianjieTv'", TextView.class);
        // The button is found once and then serves both as the field and as the listener's host,
        // hence findRequiredView followed by castView.
        view = Utils.findRequiredView(source, R.id.im_phone_ok_btn, "field 'imPhoneOkBtn' and method 'onViewClicked'");
        target.imPhoneOkBtn = Utils.castView(view, R.id.im_phone_ok_btn, "field 'imPhoneOkBtn'", Button.class);
        view2131297553 = view;
        // The debouncing listener drops taps that come in quick succession before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imPhoneTv1 = Utils.findRequiredViewAsType(source, R.id.im_phone_tv1, "field 'imPhoneTv1'", TextView.class);
        target.imPhoneTv2 = Utils.findRequiredViewAsType(source, R.id.im_phone_tv2, "field 'imPhoneTv2'", TextView.class);
        target.imPhoneTv3 = Utils.findRequiredViewAsType(source, R.id.im_phone_tv3, "field 'imPhoneTv3'", TextView.class);
    }

    @Override
    public void unbind() {
        PhoneActivity target = this.target;
        // The target reference is cleared right after this check, so a second unbind fails here
        // and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imPhoneTitleBar = null;
        target.imPhoneHuanzheHeaimg = null;
        target.imPhoneHuanzheNameTv = null;
        target.imPhoneYaoshijianjieTv = null;
        target.imPhoneJianjieTv = null;
        target.imPhoneOkBtn = null;
        target.imPhoneTv1 = null;
        target.imPhoneTv2 = null;
        target.imPhoneTv3 = null;

        // Removing the listener drops the anonymous class's reference to target.
        view2131297553.setOnClickListener(null);
        view2131297553 = null;
    }
}
