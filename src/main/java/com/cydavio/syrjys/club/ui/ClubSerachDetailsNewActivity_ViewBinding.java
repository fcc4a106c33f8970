/*
 * Butter Knife binding for ClubSerachDetailsNewActivity; it uses the same view IDs as the
 * ClubSerachDetailsActivity binding but stores the views in fields named after those IDs. The
 * constructor finds the title bar, search text, cancel button, RecyclerView and SwipeRefreshLayout
 * inside the root view and routes debounced cancel clicks to onViewClicked. unbind nulls every
 * bound field, detaches the click listener, and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.cydavio.syrjys.club.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class ClubSerachDetailsNewActivity_ViewBinding implements Unbinder {
  private ClubSerachDetailsNewActivity target;

  private View view7f09025e;

  public ClubSerachDetailsNewActivity_ViewBinding(ClubSerachDetailsNewActivity target) {
    // Convenience form that binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ClubSerachDetailsNewActivity_ViewBinding(final ClubSerachDetailsNewActivity target,
      View source) {
    this.target = target;

    View view;
    target.searchDetaileLableBar = Utils.findRequiredViewAsType(source, R.id.search_detaile_lable_bar, "field 'searchDetaileLableBar'", NormalTitleBar.class);
    target.clubSearchDetailEditText = Utils.findRequiredViewAsType(source, R.id.club_search_detail_editText, "field 'clubSearchDetailEditText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_search_detail_cancleBtn, "field 'clubSearchDetailCancleBtn' and method 'onViewClicked'");
    target.clubSearchDetailCancleBtn = Utils.castView(view, R.id.club_search_detail_cancleBtn, "field 'clubSearchDetailCancleBtn'", TextView.class);
    // Held only so that unbind can detach the listener from the same view.
    view7f09025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clubSerachDetailRecycview = Utils.findRequiredViewAsType(source, R.id.club_serach_detail_recycview, "field 'clubSerachDetailRecycview'", RecyclerView.class);
    target.clubSearchDetailsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.club_search_details_refreshLayout, "field 'clubSearchDetailsRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClubSerachDetailsNewActivity target = this.target;
    // target is nulled on the next line, so this check makes a repeated unbind fail with a clear
    // message instead of a null dereference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchDetaileLableBar = null;
    target.clubSearchDetailEditText = null;
    target.clubSearchDetailCancleBtn = null;
    target.clubSerachDetailRecycview = null;
    target.clubSearchDetailsRefreshLayout = null;

    view7f09025e.setOnClickListener(null);
    view7f09025e = null;
  }
}
