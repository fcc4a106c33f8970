/*
 * Wires six clickable views of a CertificationActivity layout to the activity's onViewClicked
 * handler through ButterKnife, and undoes that wiring on unbind. The one-argument constructor
 * finds the views under the window's decor view, so the activity's content must be set first. The
 * two-argument constructor accepts any root. Each found view is kept in a field so that unbind can
 * detach its listener later. unbind works once: a second call throws because target is already
 * null.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; its null state is what marks the binding as
   * released.
   */
  private CertificationActivity target;

  private View rightView;

  private View commitView;

  private View instructionsView;

  private View nextView;

  private View hospitalView;

  private View hospitalLabelView;

  public CertificationActivity_ViewBinding(CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, with the handler name in the
    // message, so a layout missing any of these ids fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    rightView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a rapid double
    // tap reaches onViewClicked once; all six views share that handler, which tells them apart by
    // v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdfsdf, "method 'onViewClicked'");
    instructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hospital, "method 'onViewClicked'");
    hospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lll, "method 'onViewClicked'");
    hospitalLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first makes a second unbind stop here instead of calling setOnClickListener
    // on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps it reachable.
    rightView.setOnClickListener(null);
    rightView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    instructionsView.setOnClickListener(null);
    instructionsView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    hospitalView.setOnClickListener(null);
    hospitalView = null;
    hospitalLabelView.setOnClickListener(null);
    hospitalLabelView = null;
  }
}
