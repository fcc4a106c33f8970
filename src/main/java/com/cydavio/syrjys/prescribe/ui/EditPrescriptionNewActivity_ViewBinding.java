/*
 * Connects EditPrescriptionNewActivity's view fields to views in its layout and sends clicks on
 * eight of them to target.onViewClicked. The constructor looks up every view by id. Those that
 * take clicks are also kept in private fields so their listeners can be removed later. unbind
 * nulls the activity's fields, then detaches and drops each stored view. The binding can be
 * cleared once; a second unbind throws.
 */
package com.cydavio.syrjys.prescribe.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class EditPrescriptionNewActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private EditPrescriptionNewActivity target;

  /**
   * Each of the eight private View fields holds a clickable view only so unbind can detach its
   * listener.
   */
  private View view7f090064;

  private View view7f090067;

  private View view7f090063;

  private View view7f090333;

  private View view7f090332;

  private View view7f0900fe;

  private View view7f090102;

  private View view7f090103;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set or the
   * required lookups fail.
   */
  @UiThread
  public EditPrescriptionNewActivity_ViewBinding(EditPrescriptionNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPrescriptionNewActivity_ViewBinding(final EditPrescriptionNewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.activityEditPrescriptionTitleBarNew = Utils.findRequiredViewAsType(source, R.id.activity_edit_prescription_titleBar_new, "field 'activityEditPrescriptionTitleBarNew'", NormalTitleBar.class);
    // For clickable views the raw view is fetched first so it can be stored for unbind and given a
    // listener. castView then assigns the typed view to the activity field.
    view = Utils.findRequiredView(source, R.id.activity_edit_prescription_keli_btn_new, "field 'activityEditPrescriptionKeliBtnNew' and method 'onViewClicked'");
    target.activityEditPrescriptionKeliBtnNew = Utils.castView(view, R.id.activity_edit_prescription_keli_btn_new, "field 'activityEditPrescriptionKeliBtnNew'", TextView.class);
    view7f090064 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All eight listeners call the same
    // onViewClicked, so it must tell views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_prescription_yinpian_btn_new, "field 'activityEditPrescriptionYinpianBtnNew' and method 'onViewClicked'");
    target.activityEditPrescriptionYinpianBtnNew = Utils.castView(view, R.id.activity_edit_prescription_yinpian_btn_new, "field 'activityEditPrescriptionYinpianBtnNew'", TextView.class);
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_edit_prescription_gaofang_btn_new, "field 'activityEditPrescriptionGaofangBtnNew' and method 'onViewClicked'");
    target.activityEditPrescriptionGaofangBtnNew = Utils.castView(view, R.id.activity_edit_prescription_gaofang_btn_new, "field 'activityEditPrescriptionGaofangBtnNew'", TextView.class);
    view7f090063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here through immlistener are only assigned and get no listener.
    target.editPrescriptionSelectedDrugLvNew = Utils.findRequiredViewAsType(source, R.id.edit_prescription_selected_drug_lv_new, "field 'editPrescriptionSelectedDrugLvNew'", LinearLayout.class);
    target.editPrescriptionDrugsRvNewImg = Utils.findRequiredViewAsType(source, R.id.edit_prescription_drugs_rv_new_img, "field 'editPrescriptionDrugsRvNewImg'", ImageView.class);
    target.editPrescriptionDrugsRvNew = Utils.findRequiredViewAsType(source, R.id.edit_prescription_drugs_rv_new, "field 'editPrescriptionDrugsRvNew'", RecyclerView.class);
    target.editPrescriptionDrugsRvNewRl = Utils.findRequiredViewAsType(source, R.id.edit_prescription_drugs_rv_new_rl, "field 'editPrescriptionDrugsRvNewRl'", RelativeLayout.class);
    target.immlistener = Utils.findRequiredViewAsType(source, R.id.immlistener, "field 'immlistener'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_prescription_clear_btn_new, "field 'editPrescriptionClearBtnNew' and method 'onViewClicked'");
    target.editPrescriptionClearBtnNew = Utils.castView(view, R.id.edit_prescription_clear_btn_new, "field 'editPrescriptionClearBtnNew'", Button.class);
    view7f090333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_prescription_add_drug_btn_new, "field 'editPrescriptionAddDrugBtnNew' and method 'onViewClicked'");
    target.editPrescriptionAddDrugBtnNew = Utils.castView(view, R.id.edit_prescription_add_drug_btn_new, "field 'editPrescriptionAddDrugBtnNew'", Button.class);
    view7f090332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPrescriptionSummaryTvNew = Utils.findRequiredViewAsType(source, R.id.edit_prescription_summary_tv_new, "field 'editPrescriptionSummaryTvNew'", TextView.class);
    target.scrollviewEdit = Utils.findRequiredViewAsType(source, R.id.scrollview_edit, "field 'scrollviewEdit'", ScrollView.class);
    target.linearLayoutEdit = Utils.findRequiredViewAsType(source, R.id.linerlayout_edit, "field 'linearLayoutEdit'", LinearLayout.class);
    // The check box is assigned without a listener; any change handling has to be set up by the
    // activity.
    target.yaofangcheck = Utils.findRequiredViewAsType(source, R.id.yaofangcheck, "field 'yaofangcheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bianjiayaofangtv, "field 'bianjiayaofangtv' and method 'onViewClicked'");
    target.bianjiayaofangtv = Utils.castView(view, R.id.bianjiayaofangtv, "field 'bianjiayaofangtv'", TextView.class);
    view7f0900fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The EditText gets a click listener too, so a tap on it also reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.bianjiyaofanget, "field 'bianjiyaofanget' and method 'onViewClicked'");
    target.bianjiyaofanget = Utils.castView(view, R.id.bianjiyaofanget, "field 'bianjiyaofanget'", EditText.class);
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bianjiyaofangokbtn, "field 'bianjiyaofangokbtn' and method 'onViewClicked'");
    target.bianjiyaofangokbtn = Utils.castView(view, R.id.bianjiyaofangokbtn, "field 'bianjiyaofangokbtn'", Button.class);
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bianjiyaofangRl = Utils.findRequiredViewAsType(source, R.id.bianjiyaofang_rl, "field 'bianjiyaofangRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditPrescriptionNewActivity target = this.target;
    // Rejects a second call, since the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.activityEditPrescriptionTitleBarNew = null;
    target.activityEditPrescriptionKeliBtnNew = null;
    target.activityEditPrescriptionYinpianBtnNew = null;
    target.activityEditPrescriptionGaofangBtnNew = null;
    target.editPrescriptionSelectedDrugLvNew = null;
    target.editPrescriptionDrugsRvNewImg = null;
    target.editPrescriptionDrugsRvNew = null;
    target.editPrescriptionDrugsRvNewRl = null;
    target.immlistener = null;
    target.editPrescriptionClearBtnNew = null;
    target.editPrescriptionAddDrugBtnNew = null;
    target.editPrescriptionSummaryTvNew = null;
    target.scrollviewEdit = null;
    target.linearLayoutEdit = null;
    target.yaofangcheck = null;
    target.bianjiayaofangtv = null;
    target.bianjiyaofanget = null;
    target.bianjiyaofangokbtn = null;
    target.bianjiyaofangRl = null;

    // The constructor sets all eight fields or throws, so none is null here. Removing each
    // listener drops the anonymous listener that holds target, and nulling the field drops the
    // view itself.
    view7f090064.setOnClickListener(null);
    view7f090064 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
    view7f090333.setOnClickListener(null);
    view7f090333 = null;
    view7f090332.setOnClickListener(null);
    view7f090332 = null;
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
  }
}
