/*
 * Routes clicks on four views of a ChestActivity layout to the activity's onClick method via
 * ButterKnife and detaches them again in unbind. Views are looked up under source, which is either
 * a root supplied by the caller or, with the one-argument constructor, the window's decor view.
 * The four fields hold those views so that unbind can clear their listeners. unbind nulls target
 * first and throws if it is called again.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class ChestActivity_ViewBinding implements Unbinder {
  private ChestActivity target;

  private View completeView;

  private View myArticleView;

  private View collectionArticleView;

  private View collectionGoodsView;

  public ChestActivity_ViewBinding(ChestActivity target) {
    // Reading the decor view requires the activity's window, so this form is used after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChestActivity_ViewBinding(final ChestActivity target, View source) {
    this.target = target;

    View view;
    // A missing tv_complete, or any other listed id, makes findRequiredView throw immediately,
    // with "method 'onClick'" in the error text.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_article, "method 'onClick'");
    myArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection_article, "method 'onClick'");
    collectionArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection_goods, "method 'onClick'");
    collectionGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is nulled, since the field is the only handle kept
    // on the view.
    completeView.setOnClickListener(null);
    completeView = null;
    myArticleView.setOnClickListener(null);
    myArticleView = null;
    collectionArticleView.setOnClickListener(null);
    collectionArticleView = null;
    collectionGoodsView.setOnClickListener(null);
    collectionGoodsView = null;
  }
}
