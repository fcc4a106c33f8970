/*
 * The constructor gives every view listed in IDS a debounced listener that passes the tapped view
 * to the fragment. unbind removes those listeners and clears every reference.
 */
package com.cydavio.syrjys.personal.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

/**
 * Binds the "Me" tab's rows to onViewClicked, which tells them apart by id.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * To add a row, add its id here. The views array is sized from this list, so the two stay
   * aligned by index.
   */
  private static final int[] IDS = {R.id.tv_invite_doctor, R.id.tv_notification_setting, R.id.tv_doctorInsurance,
      R.id.exit, R.id.top_rlay_tag, R.id.personl_fragment_relative_income, R.id.personl_fragment_relative_problems,
      R.id.personl_fragment_relative_customer_service, R.id.personl_fragment_relative_chest,
      R.id.personl_fragment_relative_check_update, R.id.personl_fragment_relative_set_up,
      R.id.personl_fragment_relative_settlement, R.id.rl_renzheng, R.id.tv_chat_setting, R.id.integral_class_tv};

  private PersonalFragment target;

  private final View[] views = new View[IDS.length];

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    for (int i = 0; i < IDS.length; i++) {
      // findRequiredView throws if the id is missing from the layout, naming the method in its
      // message, so a removed row fails at bind time.
      View view = Utils.findRequiredView(source, IDS[i], "method 'onViewClicked'");
      views[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    for (int i = 0; i < views.length; i++) {
      views[i].setOnClickListener(null);
      views[i] = null;
    }
  }
}
