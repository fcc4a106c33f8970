/*
 * Binds the Hospital_Notice_Content screen's title bar, content container and notice text view
 * from the window's decor view or a given root. Each lookup fails if its view is missing or has
 * the wrong type. unbind nulls all three fields and can run only once.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_Notice_Content_ViewBinding implements Unbinder {
  private Hospital_Notice_Content target;

  public Hospital_Notice_Content_ViewBinding(Hospital_Notice_Content target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_Notice_Content_ViewBinding(Hospital_Notice_Content target, View source) {
    this.target = target;

    target.TitleBars = Utils.findRequiredViewAsType(source, R.id.hospital_notice_content_titlenar, "field 'TitleBars'", NormalTitleBar.class);
    target.hospitalNoticeContent = Utils.findRequiredViewAsType(source, R.id.hospital_notice_content, "field 'hospitalNoticeContent'", LinearLayout.class);
    target.noticeContene = Utils.findRequiredViewAsType(source, R.id.notice_contene, "field 'noticeContene'", TextView.class);
  }

  @Override
  public void unbind() {
    Hospital_Notice_Content target = this.target;
    // Clearing target before the fields means a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleBars = null;
    target.hospitalNoticeContent = null;
    target.noticeContene = null;
  }
}
