/*
 * Connects KfYaoFangMoBanActivity's view fields to their views by id, wires the back button, and
 * releases all of it again in unbind. The constructor finds each required view under source, casts
 * it to the field's type, and makes the back button's click call target.onViewClicked. unbind
 * nulls every field the constructor set and detaches the listener; target is cleared first, so a
 * second call throws IllegalStateException.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class KfYaoFangMoBanActivity_ViewBinding implements Unbinder {
    private KfYaoFangMoBanActivity target;

    /**
     * Kept only so unbind can detach the click listener from the back button.
     */
    private View yaofangSetBackView;

    public KfYaoFangMoBanActivity_ViewBinding(KfYaoFangMoBanActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public KfYaoFangMoBanActivity_ViewBinding(final KfYaoFangMoBanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.yaofang_set_back, "field 'yaofangSetBack' and method 'onViewClicked'");
        target.yaofangSetBack = Utils.castView(view, R.id.yaofang_set_back, "field 'yaofangSetBack'", ImageButton.class);
        yaofangSetBackView = view;
        // A debouncing listener drops rapid repeat taps, so a double tap on back calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Each remaining lookup both finds and casts, failing if the view is missing or has a
        // different type than the field.
        target.yaoFangMuBanActivity = Utils.findRequiredViewAsType(source, R.id.yao_fang_mu_ban_activity, "field 'yaoFangMuBanActivity'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.changyongfang_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.changyongfang_refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.jingdianfangQubianji = Utils.findRequiredViewAsType(source, R.id.jingdianfang_qubianji, "field 'jingdianfangQubianji'", TextView.class);
        target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
        target.drug_type_checkbox=Utils.findRequiredViewAsType(source,R.id.drug_type_checkbox,"field 'drug_type_checkbox'",CheckBox.class);
        target.time_count_type_checkbox=Utils.findRequiredViewAsType(source,R.id.time_count_type_checkbox,"field 'time_count_type_checkbox'",CheckBox.class);
    }

    @Override
    public void unbind() {
        KfYaoFangMoBanActivity target = this.target;
        // Clearing target first makes unbind one-shot and stops later calls from touching the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.yaofangSetBack = null;
        target.yaoFangMuBanActivity = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.jingdianfangQubianji = null;
        target.searchImg = null;
        target.drug_type_checkbox =null;
        target.time_count_type_checkbox=null;
        yaofangSetBackView.setOnClickListener(null);
        yaofangSetBackView = null;
    }
}
