/*
 * Connects a ViewHolderTwo to its row view. The constructor looks up the name and selected-name
 * TextViews by id, stores them on the holder and fails if either is missing. unbind clears both
 * fields and the target.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class WenZhenDanPopAdapter$ViewHolderTwo_ViewBinding implements Unbinder {
    private WenZhenDanPopAdapter.ViewHolderTwo target;

    public WenZhenDanPopAdapter$ViewHolderTwo_ViewBinding(WenZhenDanPopAdapter.ViewHolderTwo target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSelectName = Utils.findRequiredViewAsType(source, R.id.tv_select_name, "field 'tvSelectName'", TextView.class);
    }

    @Override
    public void unbind() {
        WenZhenDanPopAdapter.ViewHolderTwo target = this.target;
        // A second unbind throws, since target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvSelectName = null;
    }
}
