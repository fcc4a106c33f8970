/*
 * Binds GenerateImagesActivity's annotated fields to views found by id and routes clicks on both
 * buttons to onViewClicked. The constructor must run after the layout is set, so that the ids
 * exist. unbind nulls the fields, detaches the two listeners and can run only once.
 */
package com.cydavio.syrjys.club.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.baseview.FillListView;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class GenerateImagesActivity_ViewBinding implements Unbinder {
  private GenerateImagesActivity target;

  private View view7f0903e6;

  private View view7f0903e8;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * layout.
   */
  @UiThread
  public GenerateImagesActivity_ViewBinding(GenerateImagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateImagesActivity_ViewBinding(final GenerateImagesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or the view has another type, so the
    // layout and the field types must stay in step.
    target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.generate_img_title_bar, "field 'normalTitleBar'", NormalTitleBar.class);
    target.bootmImg = Utils.findRequiredViewAsType(source, R.id.generate_img_bootm_img, "field 'bootmImg'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.generate_img_listview, "field 'listView'", FillListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.generate_img_scrollview, "field 'scrollView'", ScrollView.class);
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.generate_img_qrcode_img, "field 'qrCodeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.generate_img_save_local_btn, "field 'saveLocalBtn' and method 'onViewClicked'");
    target.saveLocalBtn = Utils.castView(view, R.id.generate_img_save_local_btn, "field 'saveLocalBtn'", Button.class);
    // The button is kept in a field so unbind can remove its listener later.
    view7f0903e6 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // does not capture or share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.generate_img_share_btn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(view, R.id.generate_img_share_btn, "field 'shareBtn'", Button.class);
    view7f0903e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerateImagesActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.normalTitleBar = null;
    target.bootmImg = null;
    target.listView = null;
    target.scrollView = null;
    target.qrCodeImg = null;
    target.saveLocalBtn = null;
    target.shareBtn = null;

    // Clearing the listeners stops the buttons from holding the anonymous listeners that refer to
    // the activity.
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
    view7f0903e8.setOnClickListener(null);
    view7f0903e8 = null;
  }
}
