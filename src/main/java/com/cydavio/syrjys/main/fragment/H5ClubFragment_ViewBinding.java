/*
 * Binds H5ClubFragment's WebView and title bar from its inflated layout by id and type, failing if
 * either is missing. unbind sets both fields back to null and can succeed only once; a second call
 * finds target already null and throws IllegalStateException.
 */
package com.cydavio.syrjys.main.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class H5ClubFragment_ViewBinding implements Unbinder {
  private H5ClubFragment target;

  public H5ClubFragment_ViewBinding(H5ClubFragment target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.club_main_title = Utils.findRequiredViewAsType(source, R.id.club_main_title, "field 'club_main_title'", NormalTitleBar.class);
  }

  @Override
  public void unbind() {
    H5ClubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
    target.club_main_title = null;
  }
}
