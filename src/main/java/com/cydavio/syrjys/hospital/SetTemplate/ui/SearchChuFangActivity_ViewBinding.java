/*
 * Finds the search screen's views under a root view and stores them in fields of a
 * SearchChuFangActivity, and sends taps on the delete-history icon to the activity's
 * onViewClicked. The constructor looks up each view by resource id, casts it to its declared type
 * and assigns it. It also keeps the delete-history view so unbind can later remove the listener it
 * attached. unbind clears every field the constructor set and may run only once; a second call
 * throws IllegalStateException.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.widgets.SearchInputView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchChuFangActivity_ViewBinding implements Unbinder {
  private SearchChuFangActivity target;

  /**
   * Kept only so unbind can detach the click listener, because the activity field pointing at the
   * same view is nulled first.
   */
  private View view7f090970;

  public SearchChuFangActivity_ViewBinding(SearchChuFangActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SearchChuFangActivity_ViewBinding(final SearchChuFangActivity target, View source) {
    this.target = target;

    View view;
    target.setBack = Utils.findRequiredViewAsType(source, R.id.search_set_back, "field 'setBack'", ImageView.class);
    target.newSearch = Utils.findRequiredViewAsType(source, R.id.new_search, "field 'newSearch'", SearchInputView.class);
    // The description names both the field and the method, so a missing view reports everything
    // that depended on it.
    view = Utils.findRequiredView(source, R.id.search_delete_history, "field 'SearchDeleteHistory' and method 'onViewClicked'");
    target.SearchDeleteHistory = Utils.castView(view, R.id.search_delete_history, "field 'SearchDeleteHistory'", ImageView.class);
    view7f090970 = view;
    // The debouncing listener drops rapid repeat taps before doClick forwards the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.SearchFlowLayout = Utils.findRequiredViewAsType(source, R.id.new_search_flowlayout, "field 'SearchFlowLayout'", TagFlowLayout.class);
    target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
    target.SearchLinearLayout = Utils.findRequiredViewAsType(source, R.id.new_search_LinearLayout, "field 'SearchLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchChuFangActivity target = this.target;
    // A null target means unbind already ran, so repeated calls fail loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setBack = null;
    target.newSearch = null;
    target.SearchDeleteHistory = null;
    target.SearchFlowLayout = null;
    target.recyclerSearch = null;
    target.SearchLinearLayout = null;

    // Removing the listener releases its reference to the activity; the field is then nulled.
    view7f090970.setOnClickListener(null);
    view7f090970 = null;
  }
}
