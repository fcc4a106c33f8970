/*
 * Connects the activity's annotated fields to views from its layout and routes the back, next and
 * add views to onViewClicked, then undoes all of it in unbind. Each lookup is required, so an id
 * missing from the layout or a view of the wrong class fails at bind time instead of leaving a
 * null field. The three clickable views are also kept in private fields so unbind can detach their
 * listeners after the target's fields are cleared. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.cydavio.syrjys.hospital.SetTemplate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Add_WenZhen2_Activity_ViewBinding implements Unbinder {
  private Add_WenZhen2_Activity target;

  private View shangyibuShezhaoView;
  private View xiayibuShezhaoView;
  private View addWentiView;

  /**
   * Searches under the window's decor view, so the activity's layout must already be set before
   * binding.
   */
  public Add_WenZhen2_Activity_ViewBinding(Add_WenZhen2_Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Add_WenZhen2_Activity_ViewBinding(final Add_WenZhen2_Activity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is absent or of
    // another class.
    target.addShezhaoTitleBar = Utils.findRequiredViewAsType(source, R.id.add_shezhao_titleBar, "field 'addShezhaoTitleBar'", NormalTitleBar.class);
    target.yixuan1 = Utils.findRequiredViewAsType(source, R.id.yixuan1, "field 'yixuan1'", TextView.class);
    target.shezhaos = Utils.findRequiredViewAsType(source, R.id.shezhaos, "field 'shezhaos'", ImageView.class);
    target.yixuanShezhao = Utils.findRequiredViewAsType(source, R.id.yixuan_shezhao, "field 'yixuanShezhao'", TextView.class);
    target.yixuan3 = Utils.findRequiredViewAsType(source, R.id.yixuan3, "field 'yixuan3'", TextView.class);
    target.addWenzhendanLine1 = Utils.findRequiredViewAsType(source, R.id.add_wenzhendan_line1, "field 'addWenzhendanLine1'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_shezhao_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.line11 = Utils.findRequiredViewAsType(source, R.id.line11, "field 'line11'", TextView.class);
    // Click targets are first found as plain views, so the error text can name both the field and
    // the handler, then cast to the field's class.
    view = Utils.findRequiredView(source, R.id.shangyibu_shezhao, "field 'shangyibuShezhao' and method 'onViewClicked'");
    target.shangyibuShezhao = Utils.castView(view, R.id.shangyibu_shezhao, "field 'shangyibuShezhao'", TextView.class);
    shangyibuShezhaoView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on next does not start
    // the following screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiayibu_shezhao, "field 'xiayibuShezhao' and method 'onViewClicked'");
    target.xiayibuShezhao = Utils.castView(view, R.id.xiayibu_shezhao, "field 'xiayibuShezhao'", TextView.class);
    xiayibuShezhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.line6 = Utils.findRequiredViewAsType(source, R.id.line6, "field 'line6'", LinearLayout.class);
    target.addWenZhen2Activity = Utils.findRequiredViewAsType(source, R.id.add_wen_zhen2_activity, "field 'addWenZhen2Activity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.add_wenti1, "field 'addWenti1' and method 'onViewClicked'");
    target.addWenti1 = Utils.castView(view, R.id.add_wenti1, "field 'addWenti1'", TextView.class);
    addWentiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    Add_WenZhen2_Activity target = this.target;
    // Clearing target before the work is what makes a repeated unbind throw instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addShezhaoTitleBar = null;
    target.yixuan1 = null;
    target.shezhaos = null;
    target.yixuanShezhao = null;
    target.yixuan3 = null;
    target.addWenzhendanLine1 = null;
    target.recyclerView = null;
    target.line11 = null;
    target.shangyibuShezhao = null;
    target.xiayibuShezhao = null;
    target.line6 = null;
    target.addWenZhen2Activity = null;
    target.addWenti1 = null;

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // holds the bound target.
    shangyibuShezhaoView.setOnClickListener(null);
    shangyibuShezhaoView = null;
    xiayibuShezhaoView.setOnClickListener(null);
    xiayibuShezhaoView = null;
    addWentiView.setOnClickListener(null);
    addWentiView = null;
  }
}
