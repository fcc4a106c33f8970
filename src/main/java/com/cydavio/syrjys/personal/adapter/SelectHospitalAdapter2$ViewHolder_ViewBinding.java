/*
 * Connects SelectHospitalAdapter2.ViewHolder to its row views: the constructor finds three
 * TextViews in source by id and assigns them to the holder's fields, and unbind clears them.
 * Utils.findRequiredViewAsType throws if a view is absent or of another type, naming the field in
 * the message.
 */
package com.cydavio.syrjys.personal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class SelectHospitalAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private SelectHospitalAdapter2.ViewHolder target;

  public SelectHospitalAdapter2$ViewHolder_ViewBinding(SelectHospitalAdapter2.ViewHolder target, View source) {
    this.target = target;

    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.zuozhenSearchJuli = Utils.findRequiredViewAsType(source, R.id.zuozhen_search_juli, "field 'zuozhenSearchJuli'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectHospitalAdapter2.ViewHolder target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHospitalName = null;
    target.zuozhenSearchJuli = null;
    target.tv_location = null;
  }
}
