/*
 * Looks up TitleBar of Hospital_Drug_Add_Activity from a root view and clears it on unbind; the
 * one-argument constructor uses the window's decor view as that root.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_Drug_Add_Activity_ViewBinding implements Unbinder {
  private Hospital_Drug_Add_Activity target;

  @UiThread
  public Hospital_Drug_Add_Activity_ViewBinding(Hospital_Drug_Add_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Hospital_Drug_Add_Activity_ViewBinding(Hospital_Drug_Add_Activity target, View source) {
    this.target = target;

    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_drug_add_titleBar, "field 'TitleBar'", NormalTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Hospital_Drug_Add_Activity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleBar = null;
  }
}
