/*
 * Binds ClubSearchActivity's annotated fields to views, in the ButterKnife style. The constructor
 * finds each view by id under source, which defaults to the window's decor view, and fails if a
 * view is missing or has the wrong type. It also routes clicks on the delete-history icon through
 * a DebouncingOnClickListener to onViewClicked. unbind clears those fields and the listener, and
 * works only once.
 */
package com.cydavio.syrjys.club.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ClubSearchActivity_ViewBinding implements Unbinder {
  private ClubSearchActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field has been cleared.
   */
  private View delethImgView;

  public ClubSearchActivity_ViewBinding(ClubSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClubSearchActivity_ViewBinding(final ClubSearchActivity target, View source) {
    this.target = target;

    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.club_search_titleBar, "field 'searchTitle'", NormalTitleBar.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.club_search_LinearLayout, "field 'linearLayout'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.club_search_delete_history, "field 'delethImg' and method 'onViewClicked'");
    target.delethImg = Utils.castView(view, R.id.club_search_delete_history, "field 'delethImg'", ImageView.class);
    delethImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.club_search_listView, "field 'listView'", ListView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.club_search_flowlayout1, "field 'mFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    ClubSearchActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTitle = null;
    target.linearLayout = null;
    target.delethImg = null;
    target.listView = null;
    target.mFlowLayout = null;

    delethImgView.setOnClickListener(null);
    delethImgView = null;
  }
}
