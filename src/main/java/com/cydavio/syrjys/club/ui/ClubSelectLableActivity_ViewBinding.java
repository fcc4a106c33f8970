/*
 * Binds ten views of the label selection screen to the activity's fields and releases them again.
 * The one-argument constructor passes the window's decor view as the search root to the
 * two-argument constructor, which looks up each view by id and checks its type. unbind() clears
 * the stored target before nulling the fields, so the binding can be released only once.
 */
package com.cydavio.syrjys.club.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ClubSelectLableActivity_ViewBinding implements Unbinder {
    private ClubSelectLableActivity target;

    /**
     * Uses the whole window, via its decor view, as the root for every id lookup below.
     */
    public ClubSelectLableActivity_ViewBinding(ClubSelectLableActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClubSelectLableActivity_ViewBinding(ClubSelectLableActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing from the
        // layout or the view has another type.
        target.selectLableTitleBar = Utils.findRequiredViewAsType(source, R.id.select_lable_bar, "field 'selectLableTitleBar'", NormalTitleBar.class);
        target.mRecycView = Utils.findRequiredViewAsType(source, R.id.select_lable_recycview, "field 'mRecycView'", RecyclerView.class);
        target.fillGridView = Utils.findRequiredViewAsType(source, R.id.select_lable_gridview, "field 'fillGridView'", TagFlowLayout.class);
        target.histor = Utils.findRequiredViewAsType(source, R.id.select_lable_history_gridview, "field 'histor'", TagFlowLayout.class);
        target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.select_lable_tab_title, "field 'commonTabLayout'", CommonTabLayout.class);
        target.allDetelBtn = Utils.findRequiredViewAsType(source, R.id.select_lable_history_alldetel, "field 'allDetelBtn'", ImageButton.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.select_lable_et, "field 'editText'", EditText.class);
        target.lableBzbzLl = Utils.findRequiredViewAsType(source, R.id.lable_bzbz_ll, "field 'lableBzbzLl'", LinearLayout.class);
        target.selectLableArticleGridview = Utils.findRequiredViewAsType(source, R.id.select_lable_article_gridview, "field 'selectLableArticleGridview'", TagFlowLayout.class);
        target.lableWzLl = Utils.findRequiredViewAsType(source, R.id.lable_wz_ll, "field 'lableWzLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ClubSelectLableActivity target = this.target;
        // A second unbind() finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectLableTitleBar = null;
        target.mRecycView = null;
        target.fillGridView = null;
        target.histor = null;
        target.commonTabLayout = null;
        target.allDetelBtn = null;
        target.editText = null;
        target.lableBzbzLl = null;
        target.selectLableArticleGridview = null;
        target.lableWzLl = null;
    }
}
