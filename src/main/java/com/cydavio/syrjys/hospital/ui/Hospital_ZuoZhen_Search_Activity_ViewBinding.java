/*
 * Finds the activity's six annotated views by id in a root view, stores them in its fields, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so the activity's content view must already be set when it runs.
 * Utils.findRequiredViewAsType fails when an id is missing or the view has another type.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_ZuoZhen_Search_Activity_ViewBinding implements Unbinder {
  private Hospital_ZuoZhen_Search_Activity target;

  public Hospital_ZuoZhen_Search_Activity_ViewBinding(Hospital_ZuoZhen_Search_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_ZuoZhen_Search_Activity_ViewBinding(Hospital_ZuoZhen_Search_Activity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.hospital_zuozhen_search, "field 'titleBar'", NormalTitleBar.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.zuozhen_search_edittext, "field 'edittext'", EditText.class);
    target.hospitalZuoZhenSearchActivity = Utils.findRequiredViewAsType(source, R.id.hospital_zuo_zhen_search_activity, "field 'hospitalZuoZhenSearchActivity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zuozhen_search_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.zuozhen_search_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.searchZuozhen = Utils.findRequiredViewAsType(source, R.id.search_zuozhen, "field 'searchZuozhen'", TextView.class);
  }

  @Override
  public void unbind() {
    Hospital_ZuoZhen_Search_Activity target = this.target;
    // Because target is cleared first, the binder can be used once: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the activity's callbacks test recyclerView against null before
    // using it.
    target.titleBar = null;
    target.edittext = null;
    target.hospitalZuoZhenSearchActivity = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.searchZuozhen = null;
  }
}
