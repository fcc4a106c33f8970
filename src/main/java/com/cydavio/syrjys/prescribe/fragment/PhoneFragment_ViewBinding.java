/*
 * Looks up each PhoneFragment view field by id in the inflated root view and routes phone_ok_btn
 * clicks to onViewClicked. unbind nulls the same fields and detaches the click listener, and it
 * may run only once per binding.
 */
package com.cydavio.syrjys.prescribe.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class PhoneFragment_ViewBinding implements Unbinder {
  private PhoneFragment target;

  private View phoneOkBtnView;

  /**
   * Each required lookup throws when the id is missing or the view has the wrong type, and the
   * quoted description names the field in the error.
   */
  public PhoneFragment_ViewBinding(final PhoneFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNameTv = Utils.findRequiredViewAsType(source, R.id.phone_name_tv, "field 'phoneNameTv'", TextView.class);
    target.phoneGenderTv = Utils.findRequiredViewAsType(source, R.id.phone_gender_tv, "field 'phoneGenderTv'", TextView.class);
    target.phoneAgeTv = Utils.findRequiredViewAsType(source, R.id.phone_age_tv, "field 'phoneAgeTv'", TextView.class);
    target.phoneYaoshiHeaimg = Utils.findRequiredViewAsType(source, R.id.phone_yaoshi_heaimg, "field 'phoneYaoshiHeaimg'", ImageView.class);
    target.phoneYaoshiNameTv = Utils.findRequiredViewAsType(source, R.id.phone_yaoshi_name_tv, "field 'phoneYaoshiNameTv'", TextView.class);
    target.phoneYaoshijianjieTv = Utils.findRequiredViewAsType(source, R.id.phone_yaoshijianjie_tv, "field 'phoneYaoshijianjieTv'", TextView.class);
    target.phoneJianjieTv = Utils.findRequiredViewAsType(source, R.id.phone_jianjie_tv, "field 'phoneJianjieTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_ok_btn, "field 'phoneOkBtn' and method 'onViewClicked'");
    target.phoneOkBtn = Utils.castView(view, R.id.phone_ok_btn, "field 'phoneOkBtn'", Button.class);
    // Kept so unbind can remove the listener after the fragment's field has been nulled.
    phoneOkBtnView = view;
    // The debouncing listener drops a click that arrives before the previous one's re-enable has
    // run, so a quick double tap calls phoneUp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneTv1 = Utils.findRequiredViewAsType(source, R.id.phone_tv1, "field 'phoneTv1'", TextView.class);
    target.phoneTv2 = Utils.findRequiredViewAsType(source, R.id.phone_tv2, "field 'phoneTv2'", TextView.class);
    target.phoneTv3 = Utils.findRequiredViewAsType(source, R.id.phone_tv3, "field 'phoneTv3'", TextView.class);
    target.phoneLl = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PhoneFragment target = this.target;
    // A second call to unbind fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNameTv = null;
    target.phoneGenderTv = null;
    target.phoneAgeTv = null;
    target.phoneYaoshiHeaimg = null;
    target.phoneYaoshiNameTv = null;
    target.phoneYaoshijianjieTv = null;
    target.phoneJianjieTv = null;
    target.phoneOkBtn = null;
    target.phoneTv1 = null;
    target.phoneTv2 = null;
    target.phoneTv3 = null;
    target.phoneLl = null;

    // Removing the listener stops the button from holding a reference to the fragment through the
    // anonymous listener.
    phoneOkBtnView.setOnClickListener(null);
    phoneOkBtnView = null;
  }
}
