/*
 * Connects the twenty-three view fields of PreViewToningSolutionsActivity to views found by id in
 * a source view, by default the window's decor view, and clears them again in unbind. Every lookup
 * is required and type-checked, so a missing id or a view of another class stops binding with an
 * error naming the field. No click listeners are set here, so unbinding only drops field
 * references.
 */
package com.cydavio.syrjys.im.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PreViewToningSolutionsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; its null state is what rejects a second
     * unbind.
     */
    private PreViewToningSolutionsActivity target;

    /**
     * Uses the decor view, so the activity's content must be set before this runs.
     */
    public PreViewToningSolutionsActivity_ViewBinding(PreViewToningSolutionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PreViewToningSolutionsActivity_ViewBinding(PreViewToningSolutionsActivity target, View source) {
        this.target = target;

        // Each call takes the source view, the id, a description used only in the error text, and
        // the class the view must be.
        target.pvtsTitleBar = Utils.findRequiredViewAsType(source, R.id.pvts_titleBar, "field 'pvtsTitleBar'", NormalTitleBar.class);
        target.pvtsTv = Utils.findRequiredViewAsType(source, R.id.pvts_tv, "field 'pvtsTv'", TextView.class);
        target.pvtsNameTv = Utils.findRequiredViewAsType(source, R.id.pvts_name_tv, "field 'pvtsNameTv'", TextView.class);
        target.pvtsGenderTv = Utils.findRequiredViewAsType(source, R.id.pvts_gender_tv, "field 'pvtsGenderTv'", TextView.class);
        target.pvtsAgeTv = Utils.findRequiredViewAsType(source, R.id.pvts_age_tv, "field 'pvtsAgeTv'", TextView.class);
        target.pvtsTv2 = Utils.findRequiredViewAsType(source, R.id.pvts_tv2, "field 'pvtsTv2'", TextView.class);
        target.pvtsFlowlayout1 = Utils.findRequiredViewAsType(source, R.id.pvts_flowlayout1, "field 'pvtsFlowlayout1'", TagFlowLayout.class);
        target.pvtsYishinameTv = Utils.findRequiredViewAsType(source, R.id.pvts_yishiname_tv, "field 'pvtsYishinameTv'", TextView.class);
        target.pvtsFuzhentimeTv = Utils.findRequiredViewAsType(source, R.id.pvts_fuzhentime_tv, "field 'pvtsFuzhentimeTv'", TextView.class);
        target.pvtsTimeTv = Utils.findRequiredViewAsType(source, R.id.pvts_time_tv, "field 'pvtsTimeTv'", TextView.class);
        // Field and id names differ here (wzPriceTv reads pvts_wzhenfei_tv), as they do for
        // listView and lvTiaoLiFang, so renaming either side means editing this line too.
        target.wzPriceTv = Utils.findRequiredViewAsType(source, R.id.pvts_wzhenfei_tv, "field 'wzPriceTv'", TextView.class);
        target.pvtsQtfeiyongTv = Utils.findRequiredViewAsType(source, R.id.pvts_qtfeiyong_tv, "field 'pvtsQtfeiyongTv'", TextView.class);
        // Three fields, listView, lvTuiJian and lvTiaoLiFang, must be FillListView instances in
        // the layout.
        target.listView = Utils.findRequiredViewAsType(source, R.id.pvts_listview, "field 'listView'", FillListView.class);
        target.pvtsZuofeiBtn = Utils.findRequiredViewAsType(source, R.id.pvts_zuofei_btn, "field 'pvtsZuofeiBtn'", Button.class);
        target.lvTuiJian = Utils.findRequiredViewAsType(source, R.id.lv_tui_jian, "field 'lvTuiJian'", FillListView.class);
        target.tvTjTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_tj_total_money, "field 'tvTjTotalMoney'", TextView.class);
        target.llTuiJian = Utils.findRequiredViewAsType(source, R.id.ll_tui_jian, "field 'llTuiJian'", LinearLayout.class);
        target.lvTiaoLiFang = Utils.findRequiredViewAsType(source, R.id.lv_tlf, "field 'lvTiaoLiFang'", FillListView.class);
        target.tvQiTaChangPin = Utils.findRequiredViewAsType(source, R.id.tv_qtcp, "field 'tvQiTaChangPin'", TextView.class);
        target.tvBuChongTiaoLiFei = Utils.findRequiredViewAsType(source, R.id.tv_bctlf, "field 'tvBuChongTiaoLiFei'", TextView.class);
        target.tvZongJi = Utils.findRequiredViewAsType(source, R.id.tv_zj, "field 'tvZongJi'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        // rlFuzhen is the last lookup; a new annotated field needs both a line in this block and a
        // matching null assignment in unbind.
        target.rlFuzhen = Utils.findRequiredViewAsType(source, R.id.rl_fuzhen, "field 'rlFuzhen'", RelativeLayout.class);


    }

    @Override
    public void unbind() {
        PreViewToningSolutionsActivity target = this.target;
        // Rejects a second call instead of nulling an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is set back to null here, matching the constructor
        // line for line.
        target.pvtsTitleBar = null;
        target.pvtsTv = null;
        target.pvtsNameTv = null;
        target.pvtsGenderTv = null;
        target.pvtsAgeTv = null;
        target.pvtsTv2 = null;
        target.pvtsFlowlayout1 = null;
        target.pvtsYishinameTv = null;
        target.pvtsFuzhentimeTv = null;
        target.pvtsTimeTv = null;
        target.wzPriceTv = null;
        target.pvtsQtfeiyongTv = null;
        target.listView = null;
        target.pvtsZuofeiBtn = null;
        target.lvTuiJian = null;
        target.tvTjTotalMoney = null;
        target.llTuiJian = null;
        target.lvTiaoLiFang = null;
        target.tvQiTaChangPin = null;
        target.tvBuChongTiaoLiFei = null;
        target.tvZongJi = null;
        target.tvNote = null;
        target.rlFuzhen = null;

    }
}
