/*
 * Binds the three child views of HasAddSubtractBtnView by id into its package-visible fields,
 * failing if an id is missing or the view has the wrong type. unbind clears them.
 */
package com.cydavio.syrjys.club.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class HasAddSubtractBtnView_ViewBinding implements Unbinder {
    private HasAddSubtractBtnView target;

    public HasAddSubtractBtnView_ViewBinding(HasAddSubtractBtnView target) {
        // The view is its own source because its inflated children live inside it.
        this(target, target);
    }

    public HasAddSubtractBtnView_ViewBinding(HasAddSubtractBtnView target, View source) {
        this.target = target;
        target.iv_add = Utils.findRequiredViewAsType(source, R.id.has_add, "field 'iv_add'", ImageView.class);
        target.iv_substract = Utils.findRequiredViewAsType(source, R.id.has_substract, "field 'iv_substract'", ImageView.class);
        target.shopp_num = Utils.findRequiredViewAsType(source, R.id.has_substract_num, "field 'shopp_num'", TextView.class);
    }

    @Override
    public void unbind() {
        HasAddSubtractBtnView target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_add = null;
        target.iv_substract = null;
        target.shopp_num = null;
    }
}
