/*
 * Connects five clickable rows of an InformationActivity layout, including the dycrz view, to the
 * activity's onViewClicked handler using ButterKnife's debounced listeners. Construction looks
 * each id up under source and fails fast when one is absent. unbind reverses this by removing
 * every listener and nulling the held views. Because all five share one handler, the activity has
 * to distinguish them by the clicked view. unbind can be called only once.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  private View profileView;

  private View dycrzView;

  private View informationView;

  private View baseInfoView;

  private View picInfoView;

  public InformationActivity_ViewBinding(InformationActivity target) {
    // Binds against the whole window, so the ids may sit anywhere in the activity's view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception text, if the id cannot be found.
    view = Utils.findRequiredView(source, R.id.personl_fragment_relati_profile, "method 'onViewClicked'");
    profileView = view;
    // Each anonymous listener captures target, which is why the constructor parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dycrz, "method 'onViewClicked'");
    dycrzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personl_fragment_relative_information, "method 'onViewClicked'");
    informationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_base_info, "method 'onViewClicked'");
    baseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pic_info, "method 'onViewClicked'");
    picInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call arrives here with target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching must come before nulling: once the field is null, the view can no longer be
    // reached to drop its listener.
    profileView.setOnClickListener(null);
    profileView = null;
    dycrzView.setOnClickListener(null);
    dycrzView = null;
    informationView.setOnClickListener(null);
    informationView = null;
    baseInfoView.setOnClickListener(null);
    baseInfoView = null;
    picInfoView.setOnClickListener(null);
    picInfoView = null;
  }
}
