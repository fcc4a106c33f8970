/*
 * Connects the views of CompileInquiryActivity's layout to its fields and wires four of them to
 * its onViewClicked handler, following ButterKnife's Unbinder contract. The constructor finds each
 * required view inside the given root and assigns it to the activity. For tvRight, duoxuan,
 * danxuan and jianshu it also installs a debouncing click listener that forwards the clicked view.
 * Those four views are kept in fields so that unbind can later detach their listeners and clear
 * the activity fields, which it may do only once per instance.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class CompileInquiryActivity_ViewBinding implements Unbinder {
  private CompileInquiryActivity target;

  /**
   * Click-wired views are kept here because unbind needs them after the activity fields are
   * nulled, so it can remove their listeners.
   */
  private View view7f090315;

  private View view7f090c04;

  private View view7f0902bc;

  private View view7f090602;

  @UiThread
  public CompileInquiryActivity_ViewBinding(CompileInquiryActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompileInquiryActivity_ViewBinding(final CompileInquiryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not a TextView, so a layout change fails here with the quoted field name in the message.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090c04 = view;
    // All four listeners forward to the same onViewClicked, so the activity must tell the sources
    // apart by the View it receives; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.duoxuan, "field 'duoxuan' and method 'onViewClicked'");
    target.duoxuan = Utils.castView(view, R.id.duoxuan, "field 'duoxuan'", TextView.class);
    view7f090315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.danxuan, "field 'danxuan' and method 'onViewClicked'");
    target.danxuan = Utils.castView(view, R.id.danxuan, "field 'danxuan'", TextView.class);
    view7f0902bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jianshu, "field 'jianshu' and method 'onViewClicked'");
    target.jianshu = Utils.castView(view, R.id.jianshu, "field 'jianshu'", TextView.class);
    view7f090602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompileInquiryActivity target = this.target;
    // A second unbind fails here instead of dereferencing the view fields below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tvTitle = null;
    target.imageLeft = null;
    target.recyclerView = null;
    target.duoxuan = null;
    target.danxuan = null;
    target.jianshu = null;
    target.ll1 = null;

    view7f090c04.setOnClickListener(null);
    view7f090c04 = null;
    view7f090315.setOnClickListener(null);
    view7f090315 = null;
    view7f0902bc.setOnClickListener(null);
    view7f0902bc = null;
    view7f090602.setOnClickListener(null);
    view7f090602 = null;
  }
}
