/*
 * Binds the views of Add_WenZhenDan1_Activity by resource id and links the add_chufang_xia click
 * to its onViewClicked. The constructor fills the activity's fields, and unbind reverses this
 * exactly once.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Add_WenZhenDan1_Activity_ViewBinding implements Unbinder {
    private Add_WenZhenDan1_Activity target;

    private View addChufangXiaClick;

    public Add_WenZhenDan1_Activity_ViewBinding(Add_WenZhenDan1_Activity target) {
        // Uses the window's decor view as the root in which all ids are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public Add_WenZhenDan1_Activity_ViewBinding(final Add_WenZhenDan1_Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at once if an id is missing from the layout or the view has
        // another type, so layout changes show up when the screen is bound.
        target.wenzhendan1TitleBar = Utils.findRequiredViewAsType(source, R.id.wenzhendan1_titleBar, "field 'wenzhendan1TitleBar'", NormalTitleBar.class);
        target.addWenzhendan = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan, "field 'addWenzhendan'", ImageView.class);
        target.addChufangming = Utils.findRequiredViewAsType(source, R.id.add_chufangming, "field 'addChufangming'", EditText.class);
        view = Utils.findRequiredView(source, R.id.add_chufang_xia, "field 'addChufangXia' and method 'onViewClicked'");
        target.addChufangXia = Utils.castView(view, R.id.add_chufang_xia, "field 'addChufangXia'", TextView.class);
        // The click view is kept so that unbind can remove its listener later.
        addChufangXiaClick = view;
        // DebouncingOnClickListener drops quick repeat taps, so a double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.addWenzhendan1Activity = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan1_activity, "field 'addWenzhendan1Activity'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Add_WenZhenDan1_Activity target = this.target;
        // A second unbind throws instead of failing quietly; target is cleared first, so this
        // check catches every repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wenzhendan1TitleBar = null;
        target.addWenzhendan = null;
        target.addChufangming = null;
        target.addChufangXia = null;
        target.addWenzhendan1Activity = null;

        addChufangXiaClick.setOnClickListener(null);
        addChufangXiaClick = null;
    }
}
