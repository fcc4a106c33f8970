/*
 * Binds the goods category screen's views to a GoodsTypeActivity and sends clicks on its search
 * text to onViewClicked. unbind clears those fields and the listener, and may only run once.
 */
package com.cydavio.syrjys.goods.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class GoodsTypeActivity_ViewBinding implements Unbinder {
    private GoodsTypeActivity target;

    /**
     * Holds the search text view, which the activity has no field for, so unbind can remove its
     * listener.
     */
    private View view7f09043c;

    public GoodsTypeActivity_ViewBinding(GoodsTypeActivity target) {
        // Uses the decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsTypeActivity_ViewBinding(final GoodsTypeActivity target, View source) {
        this.target = target;

        View view;
        // A required view that is missing or of another class throws, with the quoted field name
        // in the message.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", ConvenientBanner.class);
        target.goodsLeftListView = Utils.findRequiredViewAsType(source, R.id.goods_left_listView, "field 'goodsLeftListView'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.goods_titleBar, "field 'titleBar'", NormalTitleBar.class);
        target.goodsCity = Utils.findRequiredViewAsType(source, R.id.goods_city, "field 'goodsCity'", TextView.class);
        target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
        target.goodsRightListView = Utils.findRequiredViewAsType(source, R.id.goods_right_listView, "field 'goodsRightListView'", RecyclerView.class);
        // Only a click handler is attached here, debounced so rapid repeated taps call
        // onViewClicked once.
        view = Utils.findRequiredView(source, R.id.goods_searchText, "method 'onViewClicked'");
        view7f09043c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GoodsTypeActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerView = null;
        target.goodsLeftListView = null;
        target.titleBar = null;
        target.goodsCity = null;
        target.llEmptyData = null;
        target.goodsRightListView = null;

        // The listener holds the activity, so it is detached here as well.
        view7f09043c.setOnClickListener(null);
        view7f09043c = null;
    }
}
