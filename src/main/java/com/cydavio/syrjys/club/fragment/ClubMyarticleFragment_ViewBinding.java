/*
 * Binds the fragment's views by id and routes clicks on the look-doctor view to onViewClicked
 * through a debouncing listener. unbind reverses this by clearing the fields and the listener, and
 * it may run only once.
 */
package com.cydavio.syrjys.club.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class ClubMyarticleFragment_ViewBinding implements Unbinder {
  private ClubMyarticleFragment target;

  /**
   * Keeps the clicked view so unbind can remove its listener after the fragment's fields are
   * cleared.
   */
  private View view7f090254;

  public ClubMyarticleFragment_ViewBinding(final ClubMyarticleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.club_my_recycview, "field 'recyclerView'", RecyclerView.class);
    target.noMyarticleImg = Utils.findRequiredViewAsType(source, R.id.club_my_no_myarticle_img, "field 'noMyarticleImg'", ImageView.class);
    target.noMyarticleTv = Utils.findRequiredViewAsType(source, R.id.club_my_no_myarticle_tv, "field 'noMyarticleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_myarticle_look_doctor, "field 'lookDoctorTv' and method 'onViewClicked'");
    target.lookDoctorTv = Utils.castView(view, R.id.club_myarticle_look_doctor, "field 'lookDoctorTv'", TextView.class);
    view7f090254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ClubMyarticleFragment target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noMyarticleImg = null;
    target.noMyarticleTv = null;
    target.lookDoctorTv = null;

    view7f090254.setOnClickListener(null);
    view7f090254 = null;
  }
}
