/*
 * Binds the search screen's views and click handlers to a GoodsSearchActivity and releases them
 * again. The constructor looks up each view by id in a root view, casts it into the activity's
 * fields, and sends clicks from five views to the activity's single onViewClicked method, which
 * tells them apart by view. unbind must be called exactly once, after which the activity's view
 * fields are null and those five views no longer hold listeners.
 */
package com.cydavio.syrjys.goods.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.view.SearchView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GoodsSearchActivity_ViewBinding implements Unbinder {
    private GoodsSearchActivity target;

    /**
     * Each of these fields keeps a clickable view so that unbind can detach its listener; for the
     * reset, confirm and right views they are the only reference, since the activity gets no field
     * for them.
     */
    private View view7f090444;
    private View view7f090442;
    private View view7f090441;
    private View view7f09043f;
    private View view7f090443;

    /**
     * Searches the activity's decor view, so it only finds the views once the activity's content
     * view has been set.
     */
    public GoodsSearchActivity_ViewBinding(GoodsSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so a view missing from the layout or of the wrong class throws
     * here, and the quoted description names the field or method in the error message.
     */
    public GoodsSearchActivity_ViewBinding(final GoodsSearchActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.searhc_title_bar, "field 'titleBar'", NormalTitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_listView, "field 'recyclerView'", RecyclerView.class);
        // The search text is fetched once as a plain View so the same object can be cast into the
        // field, kept for unbind and given a click listener.
        view = Utils.findRequiredView(source, R.id.goods_search_searchText, "field 'goods_search_searchText' and method 'onViewClicked'");
        target.goods_search_searchText = Utils.castView(view, R.id.goods_search_searchText, "field 'goods_search_searchText'", TextView.class);
        view7f090444 = view;
        // The debouncing listener drops extra clicks that arrive in quick succession, so a double
        // tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.goods_search_right_layout, "field 'rightLayout' and method 'onViewClicked'");
        target.rightLayout = Utils.castView(view, R.id.goods_search_right_layout, "field 'rightLayout'", RelativeLayout.class);
        view7f090442 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.goodsSearchTagFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.goods_search_tagFlowLayout1, "field 'goodsSearchTagFlowLayout1'", TagFlowLayout.class);
        target.goodsSearchEdit1 = Utils.findRequiredViewAsType(source, R.id.goods_search_Edit1, "field 'goodsSearchEdit1'", EditText.class);
        target.goodsSearchEdit2 = Utils.findRequiredViewAsType(source, R.id.goods_search_Edit2, "field 'goodsSearchEdit2'", EditText.class);
        target.goodsSearchTagFlowLayout2 = Utils.findRequiredViewAsType(source, R.id.goods_search_tagFlowLayout2, "field 'goodsSearchTagFlowLayout2'", TagFlowLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.goods_search_view, "field 'searchView'", SearchView.class);
        // This view only gets a click handler and is never stored on the activity.
        view = Utils.findRequiredView(source, R.id.goods_search_reset, "method 'onViewClicked'");
        view7f090441 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_search_confirm, "method 'onViewClicked'");
        view7f09043f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_search_right_view, "method 'onViewClicked'");
        view7f090443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Follows the Unbinder contract: a second call finds target already null and throws.
     */
    @Override
    public void unbind() {
        GoodsSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are reset is what makes any later unbind fail fast.
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.goods_search_searchText = null;
        target.refreshLayout = null;
        target.rightLayout = null;
        target.goodsSearchTagFlowLayout1 = null;
        target.goodsSearchEdit1 = null;
        target.goodsSearchEdit2 = null;
        target.goodsSearchTagFlowLayout2 = null;
        target.searchView = null;

        // Listeners are removed as well as references dropped, because each anonymous listener
        // holds the activity.
        view7f090444.setOnClickListener(null);
        view7f090444 = null;
        view7f090442.setOnClickListener(null);
        view7f090442 = null;
        view7f090441.setOnClickListener(null);
        view7f090441 = null;
        view7f09043f.setOnClickListener(null);
        view7f09043f = null;
        view7f090443.setOnClickListener(null);
        view7f090443 = null;
    }
}
