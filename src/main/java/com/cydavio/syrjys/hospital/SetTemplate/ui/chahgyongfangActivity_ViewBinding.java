/*
 * Binds the activity's searchImg to the search_img view found under the given root, which by
 * default is the activity window's decor view; unbind clears that field and clears the target
 * reference.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class chahgyongfangActivity_ViewBinding implements Unbinder {
  private chahgyongfangActivity target;

  public chahgyongfangActivity_ViewBinding(chahgyongfangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public chahgyongfangActivity_ViewBinding(chahgyongfangActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no search_img of type ImageView.
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    chahgyongfangActivity target = this.target;
    // A second unbind call throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchImg = null;
  }
}
