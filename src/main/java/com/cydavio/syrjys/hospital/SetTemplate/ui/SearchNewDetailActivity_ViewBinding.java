/*
 * Looks up the activity's four views by id and assigns them to its fields when constructed, then
 * clears those fields again on unbind.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class SearchNewDetailActivity_ViewBinding implements Unbinder {
  private SearchNewDetailActivity target;

  public SearchNewDetailActivity_ViewBinding(SearchNewDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchNewDetailActivity_ViewBinding(SearchNewDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the error.
    target.searchSetBack = Utils.findRequiredViewAsType(source, R.id.search_set_back, "field 'searchSetBack'", ImageView.class);
    target.newSearch = Utils.findRequiredViewAsType(source, R.id.tv_edit_content, "field 'newSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editUpData = Utils.findRequiredViewAsType(source, R.id.edit_upData, "field 'editUpData'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchNewDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.searchSetBack = null;
    target.newSearch = null;
    target.recyclerView = null;
    target.editUpData = null;
  }
}
