/*
 * Butter Knife binding for ClubSerachDetailsActivity. The constructor looks up the title bar,
 * search text, cancel button, list and refresh layout by ID inside the given root and stores them
 * in the activity's fields, failing if a view is missing or of the wrong type. Cancel-button
 * clicks go through a debouncing listener to onViewClicked. unbind clears those fields and the
 * listener, and a second call throws IllegalStateException.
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

public class ClubSerachDetailsActivity_ViewBinding implements Unbinder {
  private ClubSerachDetailsActivity target;

  private View view7f09025e;

  public ClubSerachDetailsActivity_ViewBinding(ClubSerachDetailsActivity target) {
    // Uses the window's decor view as the search root, so IDs anywhere in the activity's layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public ClubSerachDetailsActivity_ViewBinding(final ClubSerachDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.search_detaile_lable_bar, "field 'searchTitle'", NormalTitleBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.club_search_detail_editText, "field 'editText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_search_detail_cancleBtn, "field 'backTv' and method 'onViewClicked'");
    target.backTv = Utils.castView(view, R.id.club_search_detail_cancleBtn, "field 'backTv'", TextView.class);
    // Kept so that unbind can remove the click listener from this view.
    view7f09025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.club_serach_detail_recycview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.club_search_details_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClubSerachDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTitle = null;
    target.editText = null;
    target.backTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    view7f09025e.setOnClickListener(null);
    view7f09025e = null;
  }
}
