/*
 * Butter Knife view binding for the activity. The constructor looks up five views by id, by
 * default in the window's decor view, checks each one's type and assigns it to the matching
 * activity field. If a view is missing, it fails with the quoted field name. unbind nulls those
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_Drug_Activity_ViewBinding implements Unbinder {
  private Hospital_Drug_Activity target;

  public Hospital_Drug_Activity_ViewBinding(Hospital_Drug_Activity target) {
    // Searching the decor view covers the whole window, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_Drug_Activity_ViewBinding(Hospital_Drug_Activity target, View source) {
    this.target = target;

    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_drug_titleBar, "field 'TitleBar'", NormalTitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.hospital_drug_tab_title, "field 'tabLayout'", CommonTabLayout.class);
    target.hospitalDrugActivity = Utils.findRequiredViewAsType(source, R.id.hospital_drug_activity, "field 'hospitalDrugActivity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_drug_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_drug_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Hospital_Drug_Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleBar = null;
    target.tabLayout = null;
    target.hospitalDrugActivity = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
