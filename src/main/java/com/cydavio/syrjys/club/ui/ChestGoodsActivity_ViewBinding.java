/*
 * Binds the activity's six view fields by resource id against a root view and wires three of those
 * views' clicks to onViewClicked. The views that get listeners are kept so unbind can detach them.
 * Calling unbind a second time throws, because the target is cleared on the first call.
 */
package com.cydavio.syrjys.club.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ChestGoodsActivity_ViewBinding implements Unbinder {
  private ChestGoodsActivity target;

  /**
   * These fields keep the clicked views alive until unbind, so their listeners can be removed even
   * after the target's fields are nulled.
   */
  private View view2131296705;

  private View view2131296727;

  private View view2131296723;

  /**
   * Uses the window's decor view as the root, so every bound id must be in the activity's content
   * layout.
   */
  public ChestGoodsActivity_ViewBinding(ChestGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a layout without one of these ids fails here with a message that
   * names the field.
   */
  public ChestGoodsActivity_ViewBinding(final ChestGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.chestBaibaoTitleBar = Utils.findRequiredViewAsType(source, R.id.chest_baibao_title_bar, "field 'chestBaibaoTitleBar'", NormalTitleBar.class);
    target.goodsSearchSearchText = Utils.findRequiredViewAsType(source, R.id.chest_baibao_search_searchText, "field 'goodsSearchSearchText'", EditText.class);
    target.chestBaibaoRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chest_baibao_refreshLayout, "field 'chestBaibaoRefreshLayout'", SwipeRefreshLayout.class);
    // A view that is both a field and a click target is looked up once, cast to the field's type,
    // and then given the click listener.
    view = Utils.findRequiredView(source, R.id.chest_baibao_car_img, "field 'chestBaibaoCarImg' and method 'onViewClicked'");
    target.chestBaibaoCarImg = Utils.castView(view, R.id.chest_baibao_car_img, "field 'chestBaibaoCarImg'", ImageView.class);
    view2131296705 = view;
    // Uses a debouncing listener, so a burst of taps on the cart image cannot open several bottom
    // sheets at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chest_baibao_selectnum_tv, "field 'chestBaibaoSelectnumTv' and method 'onViewClicked'");
    target.chestBaibaoSelectnumTv = Utils.castView(view, R.id.chest_baibao_selectnum_tv, "field 'chestBaibaoSelectnumTv'", TextView.class);
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chest_baibao_ok_btn, "field 'chestBaibaoOkBtn' and method 'onViewClicked'");
    target.chestBaibaoOkBtn = Utils.castView(view, R.id.chest_baibao_ok_btn, "field 'chestBaibaoOkBtn'", Button.class);
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChestGoodsActivity target = this.target;
    // Nulling target first makes a second unbind fail fast instead of clearing fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chestBaibaoTitleBar = null;
    target.goodsSearchSearchText = null;
    target.chestBaibaoRefreshLayout = null;
    target.chestBaibaoCarImg = null;
    target.chestBaibaoSelectnumTv = null;
    target.chestBaibaoOkBtn = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
  }
}
