/*
 * Connects AddReceiveAddressActivity's bound fields and click handler to views in its layout. The
 * constructor finds each view by id, assigns the five fields and routes both clickable views to
 * onViewClicked through debouncing listeners, and unbind undoes all of this.
 */
package com.cydavio.syrjys.goods.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class AddReceiveAddressActivity_ViewBinding implements Unbinder {
  private AddReceiveAddressActivity target;

  private View addReceiveAddressLayoutView;

  private View tvOkView;

  public AddReceiveAddressActivity_ViewBinding(AddReceiveAddressActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AddReceiveAddressActivity_ViewBinding(final AddReceiveAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type fails the lookup, and the quoted text names the
    // field in that error.
    target.addAddressTitleBar = Utils.findRequiredViewAsType(source, R.id.add_address_title_bar, "field 'addAddressTitleBar'", NormalTitleBar.class);
    target.addAddressName = Utils.findRequiredViewAsType(source, R.id.add_address_name, "field 'addAddressName'", EditText.class);
    target.addAddressPhone = Utils.findRequiredViewAsType(source, R.id.add_address_phone, "field 'addAddressPhone'", EditText.class);
    target.addAddressAddress = Utils.findRequiredViewAsType(source, R.id.add_address_address, "field 'addAddressAddress'", TextView.class);
    target.detailsAddressEdit = Utils.findRequiredViewAsType(source, R.id.details_address_edit, "field 'detailsAddressEdit'", EditText.class);
    // The view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.add_receive_address_layout, "method 'onViewClicked'");
    addReceiveAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddReceiveAddressActivity target = this.target;
    // unbind may run only once, because a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addAddressTitleBar = null;
    target.addAddressName = null;
    target.addAddressPhone = null;
    target.addAddressAddress = null;
    target.detailsAddressEdit = null;

    // Clearing the listeners stops these views from keeping a reference to the activity.
    addReceiveAddressLayoutView.setOnClickListener(null);
    addReceiveAddressLayoutView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
