/*
 * Binds the four views that PlatformAssistantMessageActivity declares with @BindView and releases
 * them again, in Butter Knife's generated-binding form. The constructor looks up each id under the
 * source view and assigns the field. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class PlatformAssistantMessageActivity_ViewBinding implements Unbinder {
    private PlatformAssistantMessageActivity target;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout.
     */
    public PlatformAssistantMessageActivity_ViewBinding(PlatformAssistantMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PlatformAssistantMessageActivity_ViewBinding(PlatformAssistantMessageActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the field description goes into that error message.
        target.platformAssTitlebar = Utils.findRequiredViewAsType(source,R.id.platform_ass_titlebar,"field 'platformAssTitlebar'",NormalTitleBar.class);
        target.platformAssRecycview = Utils.findRequiredViewAsType(source,R.id.platform_ass_recycview,"field 'platformAssRecycview'",RecyclerView.class);
        target.platformAssRefreshLayout = Utils.findRequiredViewAsType(source,R.id.platform_ass_refreshLayout,"field 'platformAssRefreshLayout'",SwipeRefreshLayout.class);
        target.okBtn=Utils.findRequiredViewAsType(source,R.id.platform_ass_ok,"field 'okBtn'",Button.class);
    }
    @Override
    public void unbind() {
        PlatformAssistantMessageActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so that any later unbind call hits the check above.
        this.target = null;
        // Nulling these fields is what lets the activity's late network callbacks detect the
        // cleared views through their null checks.
        target.platformAssTitlebar = null;
        target.platformAssRecycview = null;
        target.platformAssRefreshLayout = null;
        target.okBtn = null;
    }
}
