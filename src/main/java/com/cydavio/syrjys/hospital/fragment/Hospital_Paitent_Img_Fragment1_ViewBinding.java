/*
 * Binds the fragment's list and refresh layout by id and later clears them. The constructor fails
 * if either view is missing, and unbind may run only once.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class Hospital_Paitent_Img_Fragment1_ViewBinding implements Unbinder {
  private Hospital_Paitent_Img_Fragment1 target;

  public Hospital_Paitent_Img_Fragment1_ViewBinding(Hospital_Paitent_Img_Fragment1 target,
      View source) {
    this.target = target;

    // Required lookups throw if the id is absent or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.paitent_recyclerView_img, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.paitent_refreshlayout_img, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Hospital_Paitent_Img_Fragment1 target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
