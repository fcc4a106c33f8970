/*
 * Butter Knife binder that fills PublishedArticlesActivity's title bar and web view fields from
 * views found by id, and clears them on unbind. The one-argument constructor searches the window's
 * decor view.
 */
package com.cydavio.syrjys.club;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class PublishedArticlesActivity_ViewBinding implements Unbinder {
  private PublishedArticlesActivity target;

  public PublishedArticlesActivity_ViewBinding(PublishedArticlesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishedArticlesActivity_ViewBinding(PublishedArticlesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that message.
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.published_articles_titleBar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.url_fabu, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    PublishedArticlesActivity target = this.target;
    // Unbinding is allowed only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.webView = null;
  }
}
