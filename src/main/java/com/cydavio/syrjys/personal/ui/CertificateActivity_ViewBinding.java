/*
 * Connects nine views of a CertificateActivity layout to the activity's onView method, and later
 * disconnects them. The constructor finds each view by id inside a source view, keeps it in a
 * field and gives it a click listener that passes the clicked view to target.onView, so one
 * handler serves all nine. unbind must be called only once. After it runs, the fields no longer
 * point at the views or the activity.
 */
package com.cydavio.syrjys.personal.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.syrjys.R;

public class CertificateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private CertificateActivity target;

  private View activityImageTwo;

  private View activityImageThree;

  private View activityImageFour;

  private View activityImageFive;

  private View activityImageTwobot;

  private View activityImageThreebot;

  private View tvRight;

  private View certificationSubmit;

  private View tvAssistantSubmit;

  /**
   * Searches from the window's decor view, so all nine ids must be present somewhere in the
   * activity's content when this runs.
   */
  public CertificateActivity_ViewBinding(CertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains all nine ids. The listeners capture the target parameter,
   * not this field, so clearing the field alone would not release the activity.
   */
  public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the quoted text names the
    // bound method in that error. A layout missing any of the nine ids therefore fails here, not
    // on a later click.
    view = Utils.findRequiredView(source, R.id.activity_image_two, "method 'onView'");
    activityImageTwo = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap calls onView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_image_three, "method 'onView'");
    activityImageThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_image_four, "method 'onView'");
    activityImageFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_image_five, "method 'onView'");
    activityImageFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_image_twobot, "method 'onView'");
    activityImageTwobot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_image_threebot, "method 'onView'");
    activityImageThreebot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    // The title-bar action and the two submit views below use the same onView handler as the image
    // views.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onView'");
    tvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_submit, "method 'onView'");
    certificationSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assistant_submit, "method 'onView'");
    tvAssistantSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second call throw instead of repeating the teardown on null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener that holds the activity, so the views
    // stop referencing it even if they outlive this binding.
    activityImageTwo.setOnClickListener(null);
    activityImageTwo = null;
    activityImageThree.setOnClickListener(null);
    activityImageThree = null;
    activityImageFour.setOnClickListener(null);
    activityImageFour = null;
    activityImageFive.setOnClickListener(null);
    activityImageFive = null;
    activityImageTwobot.setOnClickListener(null);
    activityImageTwobot = null;
    activityImageThreebot.setOnClickListener(null);
    activityImageThreebot = null;
    tvRight.setOnClickListener(null);
    tvRight = null;
    certificationSubmit.setOnClickListener(null);
    certificationSubmit = null;
    tvAssistantSubmit.setOnClickListener(null);
    tvAssistantSubmit = null;
  }
}
