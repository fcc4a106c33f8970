/*
 * Connects the five annotated view fields of ChestGoodsNewActivity to views in a given root and
 * routes confirm-button clicks to onViewClicked; unbind undoes both. The one-argument constructor
 * uses the window's decor view as the root. unbind clears target before releasing the fields, so a
 * second call throws instead of running twice.
 */
package com.cydavio.syrjys.club.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ChestGoodsNewActivity_ViewBinding implements Unbinder {
  private ChestGoodsNewActivity target;

  /**
   * Keeps the button that has a listener so unbind can detach that listener.
   */
  private View view2131296700;

  public ChestGoodsNewActivity_ViewBinding(ChestGoodsNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChestGoodsNewActivity_ViewBinding(final ChestGoodsNewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the root or the view has another type; the quoted text names
    // the field in that error.
    target.chestBaibaoArticlTitleBar = Utils.findRequiredViewAsType(source, R.id.chest_baibao_articl_title_bar, "field 'chestBaibaoArticlTitleBar'", NormalTitleBar.class);
    target.chestBaibaoArticlSearchSearchText = Utils.findRequiredViewAsType(source, R.id.chest_baibao_articl_search_searchText, "field 'chestBaibaoArticlSearchSearchText'", EditText.class);
    target.chestBaibaoArticlSearchListView = Utils.findRequiredViewAsType(source, R.id.chest_baibao_articl_search_listView, "field 'chestBaibaoArticlSearchListView'", RecyclerView.class);
    target.chestBaibaoArticlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chest_baibao_articl_refreshLayout, "field 'chestBaibaoArticlRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.chest_baibao_articl_ok_btn, "field 'chestBaibaoArticlOkBtn' and method 'onViewClicked'");
    target.chestBaibaoArticlOkBtn = Utils.castView(view, R.id.chest_baibao_articl_ok_btn, "field 'chestBaibaoArticlOkBtn'", Button.class);
    view2131296700 = view;
    // Filters out rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChestGoodsNewActivity target = this.target;
    // Guards against a second unbind after the references have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chestBaibaoArticlTitleBar = null;
    target.chestBaibaoArticlSearchSearchText = null;
    target.chestBaibaoArticlSearchListView = null;
    target.chestBaibaoArticlRefreshLayout = null;
    target.chestBaibaoArticlOkBtn = null;

    view2131296700.setOnClickListener(null);
    view2131296700 = null;
  }
}
