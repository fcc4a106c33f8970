/*
 * Wires the agreement screen's views and click handling to the activity. Three fields get plain
 * lookups, and confirm_fangan_tv is stored and also given a click handler. Three more views get
 * handlers only, and all four handlers forward to onViewClick, which switches on the clicked
 * view's id. The four clickable views are kept in fields so that unbind, which may run once, can
 * detach their listeners.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View view7f09028a;

  private View view7f090533;

  private View view7f0909dd;

  private View view7f090c04;

  /**
   * Uses the window's decor view as the search root, so every id below must sit somewhere in the
   * activity's content.
   */
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source, so it is found once and then cast, rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.confirm_fangan_tv, "field 'confirm_fangan_tv' and method 'onViewClick'");
    target.confirm_fangan_tv = Utils.castView(view, R.id.confirm_fangan_tv, "field 'confirm_fangan_tv'", TextView.class);
    view7f09028a = view;
    // The listener only forwards the clicked view, and telling the four sources apart is left to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.default_agreement_lay = Utils.findRequiredViewAsType(source, R.id.default_agreement_lay, "field 'default_agreement_lay'", LinearLayout.class);
    target.agreement_lay = Utils.findRequiredViewAsType(source, R.id.agreement_lay, "field 'agreement_lay'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NormalTitleBar.class);
    view = Utils.findRequiredView(source, R.id.image_left, "method 'onViewClick'");
    view7f090533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_agreement_tv, "method 'onViewClick'");
    view7f0909dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClick'");
    view7f090c04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm_fangan_tv = null;
    target.default_agreement_lay = null;
    target.agreement_lay = null;
    target.toolbar = null;

    // Listeners are removed before the references are dropped, because each one captures target
    // and would otherwise keep the activity reachable from any view still held elsewhere.
    view7f09028a.setOnClickListener(null);
    view7f09028a = null;
    view7f090533.setOnClickListener(null);
    view7f090533 = null;
    view7f0909dd.setOnClickListener(null);
    view7f0909dd = null;
    view7f090c04.setOnClickListener(null);
    view7f090c04 = null;
  }
}
