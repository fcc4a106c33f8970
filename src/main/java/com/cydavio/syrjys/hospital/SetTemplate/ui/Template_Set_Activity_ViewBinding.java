/*
 * Binds the activity's annotated view fields to views found in the layout and routes the back
 * button's clicks to onViewClicked. The single-argument constructor searches the window's decor
 * view. unbind clears every field and the back button's listener, and may be called only once.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cydavio.syrjys.R;

public class Template_Set_Activity_ViewBinding implements Unbinder {
  private Template_Set_Activity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view7f090a97;

  public Template_Set_Activity_ViewBinding(Template_Set_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Template_Set_Activity_ViewBinding(final Template_Set_Activity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id, or a view of another type, fails here rather than leaving the
    // field null.
    target.templateSetActivity = Utils.findRequiredViewAsType(source, R.id.template_set_activity, "field 'templateSetActivity'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.template_set_back, "field 'templateSetBack' and method 'onViewClicked'");
    target.templateSetBack = Utils.castView(view, R.id.template_set_back, "field 'templateSetBack'", ImageButton.class);
    view7f090a97 = view;
    // The debouncing listener ignores repeated taps that land close together, then calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.template_set_activity_tab, "field 'tabLayout'", CommonTabLayout.class);
    target.templateFragment = Utils.findRequiredViewAsType(source, R.id.template_fragment, "field 'templateFragment'", FrameLayout.class);
    target.templateSetActivityTab1 = Utils.findRequiredViewAsType(source, R.id.template_set_activity_tab1, "field 'templateSetActivityTab1'", TextView.class);
  }

  @Override
  public void unbind() {
    Template_Set_Activity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateSetActivity = null;
    target.templateSetBack = null;
    target.tabLayout = null;
    target.templateFragment = null;
    target.templateSetActivityTab1 = null;

    view7f090a97.setOnClickListener(null);
    view7f090a97 = null;
  }
}
