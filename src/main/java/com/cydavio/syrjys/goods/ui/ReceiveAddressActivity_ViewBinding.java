/*
 * Binds the address picker's views. The constructor looks up each view by id in the given root,
 * stores it in the activity's fields and routes clicks on the add-address view to onViewClicked.
 * unbind reverses this by clearing every field and the click listener; a second unbind throws
 * because target is already null.
 */
package com.cydavio.syrjys.goods.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ReceiveAddressActivity_ViewBinding implements Unbinder {
  private ReceiveAddressActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View view7f0908ac;

  public ReceiveAddressActivity_ViewBinding(ReceiveAddressActivity target) {
    // Uses the window's decor view as root, so ids are searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveAddressActivity_ViewBinding(final ReceiveAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.receive_title_bar, "field 'titleBar'", NormalTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.receive_listView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.receive_address_add, "field 'addAddress' and method 'onViewClicked'");
    target.addAddress = Utils.castView(view, R.id.receive_address_add, "field 'addAddress'", TextView.class);
    view7f0908ac = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llEmptyData = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'llEmptyData'", LinearLayout.class);
    target.tvAdrNum = Utils.findRequiredViewAsType(source, R.id.tv_adr_num, "field 'tvAdrNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.addAddress = null;
    target.llEmptyData = null;
    target.tvAdrNum = null;

    view7f0908ac.setOnClickListener(null);
    view7f0908ac = null;
  }
}
