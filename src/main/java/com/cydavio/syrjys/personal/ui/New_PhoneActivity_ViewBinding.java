/*
 * Attaches the activity's onViewClicked handler to the new_code_send and new_code_confirm views
 * and detaches it on unbind. Both listeners are debounced, so a quick double tap on confirm
 * reaches the activity once. The activity tells the two views apart by the clicked view. Calling
 * unbind twice throws.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class New_PhoneActivity_ViewBinding implements Unbinder {
  private New_PhoneActivity target;

  private View sendView;

  private View confirmView;

  public New_PhoneActivity_ViewBinding(New_PhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public New_PhoneActivity_ViewBinding(final New_PhoneActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if new_code_send is absent from source.
    view = Utils.findRequiredView(source, R.id.new_code_send, "method 'onViewClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_code_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners releases the captured activity from both views.
    sendView.setOnClickListener(null);
    sendView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
