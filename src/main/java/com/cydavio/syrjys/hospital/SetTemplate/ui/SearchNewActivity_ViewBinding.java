/*
 * Finds the views of a search screen with filter controls under a root view and stores them in
 * fields of a SearchNewActivity, and routes delete-history taps to onViewClicked. The constructor
 * resolves the same six views as the simpler search screen, then five more: an update text view, a
 * filter layout, two checkboxes and a container layout. Each required lookup throws if its id is
 * absent or its type differs, so the layout must define all eleven ids. unbind nulls every one of
 * these fields, detaches the single listener, and rejects a second call.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchNewActivity_ViewBinding implements Unbinder {
  private SearchNewActivity target;

  /**
   * Holds the delete-history view after its activity field is cleared, so unbind can still reach
   * it to remove the listener.
   */
  private View view7f090970;

  public SearchNewActivity_ViewBinding(SearchNewActivity target) {
    // The root is the window's decor view, so this constructor must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchNewActivity_ViewBinding(final SearchNewActivity target, View source) {
    this.target = target;

    View view;
    target.setBack = Utils.findRequiredViewAsType(source, R.id.search_set_back, "field 'setBack'", ImageView.class);
    target.newSearch = Utils.findRequiredViewAsType(source, R.id.new_search, "field 'newSearch'", SearchInputView.class);
    // findRequiredView is used instead of findRequiredViewAsType because the untyped view is also
    // needed for the listener and the retained field.
    view = Utils.findRequiredView(source, R.id.search_delete_history, "field 'SearchDeleteHistory' and method 'onViewClicked'");
    target.SearchDeleteHistory = Utils.castView(view, R.id.search_delete_history, "field 'SearchDeleteHistory'", ImageView.class);
    view7f090970 = view;
    // Taps are debounced and then passed to onViewClicked with the tapped view, which the activity
    // can use to tell sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.SearchFlowLayout = Utils.findRequiredViewAsType(source, R.id.new_search_flowlayout, "field 'SearchFlowLayout'", TagFlowLayout.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
    target.SearchLinearLayout = Utils.findRequiredViewAsType(source, R.id.new_search_LinearLayout, "field 'SearchLinearLayout'", LinearLayout.class);
    // From here on, each lookup fails unless the layout also holds the filter controls, so a
    // layout without them cannot be bound by this class.
    target.editUpData = Utils.findRequiredViewAsType(source, R.id.edit_upData, "field 'editUpData'", TextView.class);
    target.shai_xuan_lay = Utils.findRequiredViewAsType(source, R.id.shai_xuan_lay, "field 'shai_xuan_lay'", LinearLayout.class);
    // Both checkboxes are only bound here; no listener is attached, so the activity must observe
    // their state itself.
    target.drug_type_checkbox = Utils.findRequiredViewAsType(source, R.id.drug_type_checkbox, "field 'drug_type_checkbox'", CheckBox.class);
    target.time_count_type_checkbox = Utils.findRequiredViewAsType(source, R.id.time_count_type_checkbox, "field 'time_count_type_checkbox'", CheckBox.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchNewActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity that has
    // already released them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setBack = null;
    target.newSearch = null;
    target.SearchDeleteHistory = null;
    target.SearchFlowLayout = null;
    target.recyclerSearch = null;
    target.SearchLinearLayout = null;
    target.editUpData = null;
    target.shai_xuan_lay = null;
    target.drug_type_checkbox = null;
    target.time_count_type_checkbox = null;
    target.rl_container = null;

    // The listener goes last; if the constructor failed partway, unbind is never reached because
    // no binding object was returned.
    view7f090970.setOnClickListener(null);
    view7f090970 = null;
  }
}
