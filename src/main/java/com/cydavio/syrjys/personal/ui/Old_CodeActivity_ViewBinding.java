/*
 * Wires three views of an Old_CodeActivity layout, old_code_down, old_code_send_text and iv_del,
 * to a single onViewClicked handler and removes those listeners on unbind. Lookups start from
 * source, which the one-argument constructor takes from the window's decor view. The fields keep
 * the views only for unbind. Once unbind has run, target is null and a further call throws.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class Old_CodeActivity_ViewBinding implements Unbinder {
  private Old_CodeActivity target;

  private View downView;

  private View sendTextView;

  private View delView;

  public Old_CodeActivity_ViewBinding(Old_CodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Old_CodeActivity_ViewBinding(final Old_CodeActivity target, View source) {
    this.target = target;

    View view;
    // If any of the three ids is missing under source, construction stops with an exception.
    view = Utils.findRequiredView(source, R.id.old_code_down, "method 'onViewClicked'");
    downView = view;
    // Debouncing means a burst of taps on one view yields one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_code_send_text, "method 'onViewClicked'");
    sendTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onViewClicked'");
    delView = view;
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

    // Each view has its listener cleared before its field is dropped, so no view still references
    // the activity.
    downView.setOnClickListener(null);
    downView = null;
    sendTextView.setOnClickListener(null);
    sendTextView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
