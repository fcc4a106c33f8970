/*
 * Connects the service-settings activity to its layout. The constructor looks up thirty-eight
 * views under a root view and stores each in a field of the activity; thirteen of those fields are
 * check boxes. Two views get debounced click listeners, and both forward to the activity's
 * onViewClicked; those two views are also kept here so that unbind can detach them. unbind works
 * only once: it nulls the target reference, clears every bound field and removes both listeners,
 * and a second call throws.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_service_set_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private Hospital_service_set target;

  /**
   * Held only so that unbind can remove the listeners. This is the same object stored in
   * hospitalServiceZhenhouzixuncishu, while tmdHuanyingniView has no matching field in the
   * activity.
   */
  private View zhenhouzixunView;
  private View tmdHuanyingniView;

  /**
   * Convenience form for the activity itself, searching from its window's decor view; every id
   * used below must exist in the inflated layout, or construction fails.
   */
  public Hospital_service_set_ViewBinding(Hospital_service_set target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call into it on each
   * click.
   */
  public Hospital_service_set_ViewBinding(final Hospital_service_set target,
      View source) {
    this.target = target;

    View view;
    // A plain binding attaches no listener: the view is found, checked against the given class and
    // assigned. A missing id or a wrong type stops construction, and the error message carries the
    // quoted field name.
    target.hospitalServiceSetTitle = Utils.findRequiredViewAsType(source, R.id.hospital_service_set_title, "field 'hospitalServiceSetTitle'", NormalTitleBar.class);
    target.hospitalSetYinsi = Utils.findRequiredViewAsType(source, R.id.hospital_set_yinsi, "field 'hospitalSetYinsi'", TextView.class);
    target.hospitalServiceSuodinghuanzhe = Utils.findRequiredViewAsType(source, R.id.hospital_service_suodinghuanzhe, "field 'hospitalServiceSuodinghuanzhe'", TextView.class);
    target.hospitalServiceMiandaraoset = Utils.findRequiredViewAsType(source, R.id.hospital_service_miandaraoset, "field 'hospitalServiceMiandaraoset'", RelativeLayout.class);
    target.serviceSetkaishijieshu = Utils.findRequiredViewAsType(source, R.id.service_setkaishijieshu, "field 'serviceSetkaishijieshu'", TextView.class);
    target.hospitalServiceKaishijieshu = Utils.findRequiredViewAsType(source, R.id.hospital_service_kaishijieshu, "field 'hospitalServiceKaishijieshu'", RelativeLayout.class);
    target.hospitalServiceXiantiaolitu = Utils.findRequiredViewAsType(source, R.id.hospital_service_xiantiaolitu, "field 'hospitalServiceXiantiaolitu'", TextView.class);
    target.serviceXianshangtuwenguahaofei = Utils.findRequiredViewAsType(source, R.id.service_xianshangtuwenguahaofei, "field 'serviceXianshangtuwenguahaofei'", TextView.class);
    target.serviceVideofuzhenfei = Utils.findRequiredViewAsType(source, R.id.service_videofuzhenfei, "field 'serviceVideofuzhenfei'", TextView.class);
    target.serviceXianshangtuwenjiedan = Utils.findRequiredViewAsType(source, R.id.service_xianshangtuwenjiedan, "field 'serviceXianshangtuwenjiedan'", TextView.class);
    target.serviceVideoshangxian = Utils.findRequiredViewAsType(source, R.id.service_videoshangxian, "field 'serviceVideoshangxian'", TextView.class);
    target.serviceXianshangguahaofei = Utils.findRequiredViewAsType(source, R.id.service_xianshangguahaofei, "field 'serviceXianshangguahaofei'", TextView.class);
    target.serviceXianshangjiedanshu = Utils.findRequiredViewAsType(source, R.id.service_xianshangjiedanshu, "field 'serviceXianshangjiedanshu'", TextView.class);
    target.zhenhouzixuncishu = Utils.findRequiredViewAsType(source, R.id.zhenhouzixuncishu, "field 'zhenhouzixuncishu'", TextView.class);
    // Found first as a plain View so that the one object can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.hospital_service_zhenhouzixuncishu, "field 'hospitalServiceZhenhouzixuncishu' and method 'onViewClicked'");
    target.hospitalServiceZhenhouzixuncishu = Utils.castView(view, R.id.hospital_service_zhenhouzixuncishu, "field 'hospitalServiceZhenhouzixuncishu'", RelativeLayout.class);
    zhenhouzixunView = view;
    // This row and the tmd_huanyingni_rl row both call the same onViewClicked, which receives the
    // clicked view and can tell the two apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.serviceDianhuazixunfei = Utils.findRequiredViewAsType(source, R.id.service_dianhuazixunfei, "field 'serviceDianhuazixunfei'", TextView.class);
    target.serviceZixunshijian = Utils.findRequiredViewAsType(source, R.id.service_zixunshijian, "field 'serviceZixunshijian'", TextView.class);
    target.hospitalServiceSetActivity = Utils.findRequiredViewAsType(source, R.id.hospital_service_set_activity, "field 'hospitalServiceSetActivity'", LinearLayout.class);
    // These check boxes, and the one bound a few steps below, are only stored as references; this
    // class attaches no change listener to them, so toggling one reports nothing through this
    // binding.
    target.Yinsishezhi = Utils.findRequiredViewAsType(source, R.id.service_yinsishezhi, "field 'Yinsishezhi'", CheckBox.class);
    target.Hidebingcheng = Utils.findRequiredViewAsType(source, R.id.service_hidebingcheng, "field 'Hidebingcheng'", CheckBox.class);
    target.Hidezhenhou = Utils.findRequiredViewAsType(source, R.id.service_hidezhenhou, "field 'Hidezhenhou'", CheckBox.class);
    target.Hideyongyao = Utils.findRequiredViewAsType(source, R.id.service_hideyongyao, "field 'Hideyongyao'", CheckBox.class);
    target.Hidefuzhen = Utils.findRequiredViewAsType(source, R.id.service_hidefuzhen, "field 'Hidefuzhen'", CheckBox.class);
    target.Suodinghuanzhe = Utils.findRequiredViewAsType(source, R.id.service_suodinghuanzhe, "field 'Suodinghuanzhe'", CheckBox.class);
    target.Miandaraoset = Utils.findRequiredViewAsType(source, R.id.service_miandaraoset, "field 'Miandaraoset'", CheckBox.class);
    target.Xiantiaolitu = Utils.findRequiredViewAsType(source, R.id.service_xiantiaolitu, "field 'Xiantiaolitu'", CheckBox.class);
    target.Videofuzhen = Utils.findRequiredViewAsType(source, R.id.service_videofuzhen, "field 'Videofuzhen'", CheckBox.class);
    target.Xiantiaolidianhua = Utils.findRequiredViewAsType(source, R.id.service_xiantiaolidianhua, "field 'Xiantiaolidianhua'", CheckBox.class);
    target.Tuwenzixun = Utils.findRequiredViewAsType(source, R.id.service_tuwenzixun, "field 'Tuwenzixun'", CheckBox.class);
    target.Dianhuazixun = Utils.findRequiredViewAsType(source, R.id.service_dianhuazixun, "field 'Dianhuazixun'", CheckBox.class);
    target.hospitalServiceYincangkeshu = Utils.findRequiredViewAsType(source, R.id.hospital_service_yincangkeshu, "field 'hospitalServiceYincangkeshu'", TextView.class);
    target.Yincangkeshu = Utils.findRequiredViewAsType(source, R.id.service_yincangkeshu, "field 'Yincangkeshu'", CheckBox.class);
    target.serviceTuwenzixunfei1 = Utils.findRequiredViewAsType(source, R.id.service_tuwenzixunfei1, "field 'serviceTuwenzixunfei1'", TextView.class);
    target.serviceTonghuashijian = Utils.findRequiredViewAsType(source, R.id.service_tonghuashijian, "field 'serviceTonghuashijian'", TextView.class);
    target.serviceTuwendanrishangxian = Utils.findRequiredViewAsType(source, R.id.service_tuwendanrishangxian, "field 'serviceTuwendanrishangxian'", TextView.class);
    target.serviceDianhuashangxian = Utils.findRequiredViewAsType(source, R.id.service_dianhuashangxian, "field 'serviceDianhuashangxian'", TextView.class);
    // Field freeClinicStatus is filled from view id c.
    target.freeClinicStatus = Utils.findRequiredViewAsType(source, R.id.c, "field 'freeClinicStatus'", TextView.class);
    target.ll_sb_lby_gt = Utils.findRequiredViewAsType(source, R.id.ll_sb_lby_gt, "field 'll_sb_lby_gt'", RelativeLayout.class);
    // Bound only for its click handler: the description names no field, so nothing for this id is
    // stored in the activity.
    view = Utils.findRequiredView(source, R.id.tmd_huanyingni_rl, "method 'onViewClicked'");
    tmdHuanyingniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local and nulling this.target first means a repeated call hits the
    // null check and throws IllegalStateException instead of clearing twice.
    Hospital_service_set target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field that the constructor sets is cleared here, thirty-eight in all; any field added
    // to the constructor needs a matching null here.
    target.hospitalServiceSetTitle = null;
    target.hospitalSetYinsi = null;
    target.hospitalServiceSuodinghuanzhe = null;
    target.hospitalServiceMiandaraoset = null;
    target.serviceSetkaishijieshu = null;
    target.hospitalServiceKaishijieshu = null;
    target.hospitalServiceXiantiaolitu = null;
    target.serviceXianshangtuwenguahaofei = null;
    target.serviceVideofuzhenfei = null;
    target.serviceXianshangtuwenjiedan = null;
    target.serviceVideoshangxian = null;
    target.serviceXianshangguahaofei = null;
    target.serviceXianshangjiedanshu = null;
    target.zhenhouzixuncishu = null;
    target.hospitalServiceZhenhouzixuncishu = null;
    target.serviceDianhuazixunfei = null;
    target.serviceZixunshijian = null;
    target.hospitalServiceSetActivity = null;
    target.Yinsishezhi = null;
    target.Hidebingcheng = null;
    target.Hidezhenhou = null;
    target.Hideyongyao = null;
    target.Hidefuzhen = null;
    target.Suodinghuanzhe = null;
    target.Miandaraoset = null;
    target.Xiantiaolitu = null;
    target.Videofuzhen = null;
    target.Xiantiaolidianhua = null;
    target.Tuwenzixun = null;
    target.Dianhuazixun = null;
    target.hospitalServiceYincangkeshu = null;
    target.Yincangkeshu = null;
    target.serviceTuwenzixunfei1 = null;
    target.serviceTonghuashijian = null;
    target.serviceTuwendanrishangxian = null;
    target.serviceDianhuashangxian = null;
    target.freeClinicStatus = null;
    target.ll_sb_lby_gt = null;

    // Removing each listener matters because the anonymous listener keeps a reference to the
    // activity; the view references are dropped after that.
    zhenhouzixunView.setOnClickListener(null);
    zhenhouzixunView = null;
    tmdHuanyingniView.setOnClickListener(null);
    tmdHuanyingniView = null;
  }
}
