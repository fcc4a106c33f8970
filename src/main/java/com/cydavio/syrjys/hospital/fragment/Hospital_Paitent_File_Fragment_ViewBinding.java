/*
 * Connects a Hospital_Paitent_File_Fragment's RecyclerView and SwipeRefreshLayout to its fields by
 * id, and nulls them in unbind. The target is cleared first, so a second unbind call throws
 * instead of repeating the work.
 */
package com.cydavio.syrjys.hospital.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class Hospital_Paitent_File_Fragment_ViewBinding implements Unbinder {
  private Hospital_Paitent_File_Fragment target;

  public Hospital_Paitent_File_Fragment_ViewBinding(Hospital_Paitent_File_Fragment target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type raises an error naming the quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.paitent_recyclerView_file, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.paitent_refreshlayout_file, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Keeping a local copy lets this.target be cleared before the fields, which is what makes a
    // repeated unbind detectable.
    Hospital_Paitent_File_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
