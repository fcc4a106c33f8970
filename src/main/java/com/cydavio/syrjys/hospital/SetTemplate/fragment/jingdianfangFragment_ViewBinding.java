/*
 * Assigns the fragment's recyclerView and tv_xj fields from views looked up by id in the given
 * root, failing if a view is missing or of the wrong type. unbind nulls both fields, and calling
 * it twice throws IllegalStateException.
 */
package com.cydavio.syrjys.hospital.SetTemplate.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class jingdianfangFragment_ViewBinding implements Unbinder {
  private jingdianfangFragment target;

  public jingdianfangFragment_ViewBinding(jingdianfangFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_xj = Utils.findRequiredViewAsType(source, R.id.tv_xj, "field 'tv_xj'", TextView.class);
  }

  @Override
  public void unbind() {
    jingdianfangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_xj = null;
  }
}
