/*
 * Connects AddWenZhenDanDanXuanActivity's annotated fields and its onViewClicked handler to views
 * found under a root view, and undoes that in unbind. The constructor looks up each id, casts the
 * view to the field's type and assigns it. The back arrow and the confirm text also get click
 * listeners that forward to onViewClicked. unbind clears every field and detaches both listeners
 * using the two saved view references.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;
import com.cydavio.syrjys.view.InputWithCounterView;

public class AddWenZhenDanDanXuanActivity_ViewBinding implements Unbinder {
  private AddWenZhenDanDanXuanActivity target;

  /**
   * Kept so unbind can remove the click listener from the back arrow view.
   */
  private View view7f090533;

  /**
   * Kept for the same reason, for the confirm text view.
   */
  private View view7f090c04;

  public AddWenZhenDanDanXuanActivity_ViewBinding(AddWenZhenDanDanXuanActivity target) {
    // When only the activity is given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public AddWenZhenDanDanXuanActivity_ViewBinding(final AddWenZhenDanDanXuanActivity target,
      View source) {
    this.target = target;

    View view;
    // The description text is used in the error raised when the id is missing, so an absent view
    // fails during binding.
    view = Utils.findRequiredView(source, R.id.image_left, "field 'imageLeft' and method 'onViewClicked'");
    target.imageLeft = Utils.castView(view, R.id.image_left, "field 'imageLeft'", ImageView.class);
    view7f090533 = view;
    // The debouncing listener ignores a second click that arrives right after the first, so one
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f090c04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_dan_xuan, "field 'recycler'", RecyclerView.class);
    target.addWenzhendanEdit = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan_edit, "field 'addWenzhendanEdit'", InputWithCounterView.class);
    target.checkAddWenzhendan = Utils.findRequiredViewAsType(source, R.id.check_add_wenzhendan, "field 'checkAddWenzhendan'", CheckBox.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLin = Utils.findRequiredView(source, R.id.view_lin, "field 'viewLin'");
  }

  @Override
  public void unbind() {
    AddWenZhenDanDanXuanActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLeft = null;
    target.tvRight = null;
    target.tv_title = null;
    target.titleBar = null;
    target.recycler = null;
    target.addWenzhendanEdit = null;
    target.checkAddWenzhendan = null;
    target.tv_tag = null;
    target.viewLine = null;
    target.viewLin = null;

    view7f090533.setOnClickListener(null);
    view7f090533 = null;
    view7f090c04.setOnClickListener(null);
    view7f090c04 = null;
  }
}
