/*
 * Connects a header ViewHolder to its row view by storing the close TextView, looked up by id.
 * unbind clears that field and the target.
 */
package com.cydavio.syrjys.hospital.SetTemplate.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class WenZhenDanPopAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WenZhenDanPopAdapter.ViewHolder target;

    public WenZhenDanPopAdapter$ViewHolder_ViewBinding(WenZhenDanPopAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    }

    @Override
    public void unbind() {
        WenZhenDanPopAdapter.ViewHolder target = this.target;
        // Calling unbind again after the bindings were cleared throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClose = null;
    }
}
