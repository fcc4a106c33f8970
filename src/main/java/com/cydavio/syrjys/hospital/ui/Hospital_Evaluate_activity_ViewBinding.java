/*
 * Wires the evaluation screen's views into the fields of a Hospital_Evaluate_activity and routes
 * clicks on six filter checkboxes to its onFilterTagClick. The constructor looks up each view by
 * id under a root view, casts it and stores it in the activity. It also keeps each clickable
 * checkbox in its own field here. unbind must be called once, when the screen goes away: it
 * empties the activity's fields and removes the click listeners so neither side keeps the views
 * alive.
 */
package com.cydavio.syrjys.hospital.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;

public class Hospital_Evaluate_activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected and
   * rejected.
   */
  private Hospital_Evaluate_activity target;

  /**
   * Kept only so unbind can detach the listener; the five fields below serve the same purpose for
   * their checkboxes.
   */
  private View cbAllClickView;

  private View cbGoodClickView;

  private View cbMediumClickView;

  private View cbNegativeClickView;

  private View cbNoReplyClickView;

  private View cbGiftsClickView;

  /**
   * Uses the activity window's decor view as the root, so every id must exist in the layout the
   * activity has already set as its content.
   */
  public Hospital_Evaluate_activity_ViewBinding(Hospital_Evaluate_activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Hospital_Evaluate_activity_ViewBinding(final Hospital_Evaluate_activity target,
      View source) {
    this.target = target;

    // Reused for each checkbox: it is first looked up as a plain View so one lookup serves both
    // the field and the listener.
    View view;
    // A missing id, or a view of another class, makes the lookup throw instead of leaving the
    // field null; the description string only names the field in that error.
    target.TitleBar = Utils.findRequiredViewAsType(source, R.id.hospital_evaluate_titleBar, "field 'TitleBar'", NormalTitleBar.class);
    target.hospitalEvaluateActivity = Utils.findRequiredViewAsType(source, R.id.hospital_evaluate_activity, "field 'hospitalEvaluateActivity'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.hospital_evaluate_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.hospital_evaluate_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onFilterTagClick'");
    target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    cbAllClickView = view;
    // The debouncing listener filters rapid repeated taps, so one tap reaches onFilterTagClick
    // once; all six checkboxes share that handler, which receives the clicked view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterTagClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_good, "field 'cb_good' and method 'onFilterTagClick'");
    target.cb_good = Utils.castView(view, R.id.cb_good, "field 'cb_good'", CheckBox.class);
    cbGoodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterTagClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_medium, "field 'cb_medium' and method 'onFilterTagClick'");
    target.cb_medium = Utils.castView(view, R.id.cb_medium, "field 'cb_medium'", CheckBox.class);
    cbMediumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterTagClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_negative, "field 'cb_negative' and method 'onFilterTagClick'");
    target.cb_negative = Utils.castView(view, R.id.cb_negative, "field 'cb_negative'", CheckBox.class);
    cbNegativeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterTagClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_no_reply, "field 'cb_no_reply' and method 'onFilterTagClick'");
    target.cb_no_reply = Utils.castView(view, R.id.cb_no_reply, "field 'cb_no_reply'", CheckBox.class);
    cbNoReplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterTagClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_gifts, "field 'cb_gifts' and method 'onFilterTagClick'");
    target.cb_gifts = Utils.castView(view, R.id.cb_gifts, "field 'cb_gifts'", CheckBox.class);
    cbGiftsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterTagClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    Hospital_Evaluate_activity target = this.target;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleBar = null;
    target.hospitalEvaluateActivity = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.cb_all = null;
    target.cb_good = null;
    target.cb_medium = null;
    target.cb_negative = null;
    target.cb_no_reply = null;
    target.cb_gifts = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners, which
    // hold the activity, no longer hang on the views.
    cbAllClickView.setOnClickListener(null);
    cbAllClickView = null;
    cbGoodClickView.setOnClickListener(null);
    cbGoodClickView = null;
    cbMediumClickView.setOnClickListener(null);
    cbMediumClickView = null;
    cbNegativeClickView.setOnClickListener(null);
    cbNegativeClickView = null;
    cbNoReplyClickView.setOnClickListener(null);
    cbNoReplyClickView = null;
    cbGiftsClickView.setOnClickListener(null);
    cbGiftsClickView = null;
  }
}
