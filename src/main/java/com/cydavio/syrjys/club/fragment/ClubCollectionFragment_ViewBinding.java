/*
 * Binds ClubCollectionFragment's view fields to views found under the given root and sends clicks
 * on the view-more text to onViewClicked. unbind clears those fields and the click listener, and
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

public class ClubCollectionFragment_ViewBinding implements Unbinder {
  private ClubCollectionFragment target;

  private View toViewMoreView;

  public ClubCollectionFragment_ViewBinding(final ClubCollectionFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.club_collection_recycview, "field 'recyclerView'", RecyclerView.class);
    target.noMyarticleImg = Utils.findRequiredViewAsType(source, R.id.club_no_collection_img, "field 'noMyarticleImg'", ImageView.class);
    target.noMyarticleTv = Utils.findRequiredViewAsType(source, R.id.club_no_collection_tv, "field 'noMyarticleTv'", TextView.class);
    // The view is looked up once and serves both the field and the click handler, with the cast
    // checked separately.
    view = Utils.findRequiredView(source, R.id.club_collection_toviewmore, "field 'toViewMoreTv' and method 'onViewClicked'");
    target.toViewMoreTv = Utils.castView(view, R.id.club_collection_toviewmore, "field 'toViewMoreTv'", TextView.class);
    toViewMoreView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ClubCollectionFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noMyarticleImg = null;
    target.noMyarticleTv = null;
    target.toViewMoreTv = null;

    // Removing the listener means the view no longer holds a reference to the fragment.
    toViewMoreView.setOnClickListener(null);
    toViewMoreView = null;
  }
}
