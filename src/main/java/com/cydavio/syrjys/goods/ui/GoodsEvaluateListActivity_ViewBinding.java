/*
 * Looks up the evaluation list screen's title bar, top summary view, recycler list and
 * pull-to-refresh layout in a view tree and stores them in the activity's fields. unbind later
 * drops those references. The one-argument constructor searches the window's decor view, so the
 * activity's content must already be set.
 */
package com.cydavio.syrjys.goods.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.goods.view.EvaluateListTopView;

public class GoodsEvaluateListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared, so a second unbind
   * throws.
   */
  private GoodsEvaluateListActivity target;

  public GoodsEvaluateListActivity_ViewBinding(GoodsEvaluateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsEvaluateListActivity_ViewBinding(GoodsEvaluateListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class; the quoted
    // text names the field in that error message.
    target.goodsEvaluateListTitleBar = Utils.findRequiredViewAsType(source, R.id.goods_evaluate_list_titleBar, "field 'goodsEvaluateListTitleBar'", NormalTitleBar.class);
    target.evaluateListTopView = Utils.findRequiredViewAsType(source, R.id.evaluate_list_topView, "field 'evaluateListTopView'", EvaluateListTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.goods_evaluate_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodsEvaluateListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsEvaluateListTitleBar = null;
    target.evaluateListTopView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
